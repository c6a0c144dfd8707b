/*
 * Clears the view model's speaker names by assigning an empty list.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

private fun clearSpeakerNames(viewModel: AudioTranscriptionViewModel) {
    viewModel.speakerNamesFlow.value = emptyList()
}
