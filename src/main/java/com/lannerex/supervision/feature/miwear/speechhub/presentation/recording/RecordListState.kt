/*
 * Immutable UI state for recording-list playback: which file path is playing, progress against
 * total duration, a playing flag and a numeric status.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * Defaults mean nothing is playing: empty path, zero progress and duration, false flag, status 0.
 */
@Keep
data class RecordListState(
        // 当前播放的录音文件路径
        val currentPlayingPath: String = "",

        // 播放进度
        val playbackProgress: Long = 0L,

        // 总时长
        val totalDuration: Long = 0L,

        // 是否正在播放
        val isPlaying: Boolean = false,

        // 播放状态
        val playStatus: Int = 0
) : UiState
