/*
 * Hides the playback speed menu by clearing its visibility flag in the dialog state.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.DialogState

internal fun DismissSpeedMenuAction(
    dialogState: DialogState
) {
    dialogState.isShowSpeedMenu.value = false
}
