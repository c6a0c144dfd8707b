/*
 * Intents sent into the record list screen's MVI model: setup with a LifecycleOwner, toggling
 * playback and seeking, sharing and renaming requests, and the Empty and Idle markers.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean

@Keep
sealed class RecordListEvent : UiEvent {

    /**
     * 空状态
     */
    object Empty : RecordListEvent()

    /**
     * Like Empty, Idle carries no data and is a single shared instance, so comparing against it is
     * an identity check.
     */
    object Idle : RecordListEvent()

    /**
     * 初始化生命周期观察者
     */
    data class Init(val lifecycleOwner: LifecycleOwner) : RecordListEvent()


    /**
     * 播放或暂停单个录音
     */
    data class PlayOrPause(
        val bean: MediaBean,
        val audioBean: AudioTranscriptionBean,
    ) : RecordListEvent()

    /**
     * 拖动进度条
     */
    data class SeekTo(
        val progress: Float,
    ) : RecordListEvent()

    /**
     * 分享单个录音
     */
    data class ShareItem(
        val bean: MediaBean,
    ) : RecordListEvent()

    /**
     * 显示重命名对话框
     */
    data class ShowRenameDialog(
        val bean: MediaBean,
    ) : RecordListEvent()
}
