/*
 * Applies a chosen playback speed by sending a SpeedSelected event to the view model, then closes
 * the speed menu, so the menu hides only after the choice is sent.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.DialogState

internal fun PlaybackSpeedSelectAction(
    viewModel: AudioTranscriptionViewModel,
    speed: Float,
    dialogState: DialogState
) {
    viewModel.sendEvent(AudioTranscriptionEvent.SpeedSelected(speed))
    dialogState.isShowSpeedMenu.value = false
}
