/*
 * Holds the UI state for the transcription screen of a phone recording: the selected file, its
 * transcription record, and the playback progress, duration and status.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordingPhoneFile
import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.lannerex.supervision.library.db.bean.SS2RecordTranscriptionBean

/**
 * Unlike the val playback fields, currentItem and audioBean are var, so they can change in place
 * without copy().
 */
@Keep
data class RecordTranscriptionState(
    var currentItem: RecordingPhoneFile? = null,
    var audioBean: SS2RecordTranscriptionBean? = null,
    val playbackProgress: Long = 0L, // 播放进度
    val totalDuration: Long = 0L, // 音频总时长
    val isPlaying: Boolean = false, // 是否正在播放
    val playStatus: Int = 0,
) : UiState
