/*
 * Defines a closed set of UI events, so a `when` over RecordPlayUiEvent can cover every case
 * without an else branch. Empty is a singleton that carries no payload.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class RecordPlayUiEvent : UiEvent {
    object Empty : RecordPlayUiEvent()

    data class EditNickName(val name: String) : RecordPlayUiEvent()

    data class PlayOrPause(val isPlay: Boolean) : RecordPlayUiEvent()

    data class ShowMore(val isShow: Boolean) : RecordPlayUiEvent()

    data class ShowDeleteFile(val isShow: Boolean) : RecordPlayUiEvent()

    /**
     * Carries a callback rather than data, so data-class equality compares the lambda by
     * reference.
     */
    data class ShareFile(val action: () -> Unit) : RecordPlayUiEvent()

    data class DeleteFile(val action: () -> Unit) : RecordPlayUiEvent()

    data class LoadPowerList(
        val duration: String,
        val pathDN: String,
        val pathUP: String,
    ) : RecordPlayUiEvent()

    data class SyncPositionMs(val positionMs:Long) : RecordPlayUiEvent()
}
