/*
 * Publishes a speaker-name list to the view model's flow, with null replaced by an empty list.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

private fun setSpeakerNames(viewModel: AudioTranscriptionViewModel, list: List<String>?) {
    viewModel.speakerNamesFlow.value = list ?: emptyList()
}
