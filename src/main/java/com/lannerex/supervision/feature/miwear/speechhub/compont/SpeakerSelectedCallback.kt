/*
 * Passes the picked name to the view model's moveSpeakerToEnd and, unlike NameChangedCallback,
 * leaves the name state unchanged.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

internal class SpeakerSelectedCallback(
    private val viewModel: AudioTranscriptionViewModel,
) : (String) -> Unit {
    override fun invoke(item: String) {
        viewModel.moveSpeakerToEnd(item)
    }
}
