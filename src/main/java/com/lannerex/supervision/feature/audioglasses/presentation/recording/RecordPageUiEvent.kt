/*
 * Declares the recording page's one-off events as a sealed hierarchy, so a when over them can be
 * exhaustive.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class RecordPageUiEvent : UiEvent {

    data class ShowEndDialog(val isShow: Boolean) : RecordPageUiEvent()

    /**
     * Both fields have defaults, so RecordingEnd() is valid; the lambda field takes part in data
     * class equality by reference.
     */
    data class RecordingEnd(val isBySelf: Boolean = false, val action: () -> Unit = {}) : RecordPageUiEvent()

    data class UpdateRecordNameType(
        val recordType: Int,
        val dnPath: String,
        val upPath: String,
        val fileName: Long = 0L
    ) : RecordPageUiEvent()
}
