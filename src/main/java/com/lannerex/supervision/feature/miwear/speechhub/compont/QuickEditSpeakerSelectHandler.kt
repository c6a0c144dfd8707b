package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

/**
 * Adapts moveSpeakerToEnd to a (String) -> Unit callback and holds no state of its own.
 */
class QuickEditSpeakerSelectHandler(
    private val viewModel: AudioTranscriptionViewModel
) : (String) -> Unit {
    override fun invoke(speakerName: String) {
        viewModel.moveSpeakerToEnd(speakerName)
    }
}
