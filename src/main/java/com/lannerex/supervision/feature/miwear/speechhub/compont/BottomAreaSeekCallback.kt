/*
 * Seek callback that wraps the Float position from the caller in AudioTranscriptionEvent.SeekTo
 * and hands it to the view model's sendEvent, with no clamping or scaling here.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

internal class BottomAreaSeekCallback(private val viewModel: AudioTranscriptionViewModel) : (Float) -> Unit {
    override fun invoke(position: Float) {
        viewModel.sendEvent(AudioTranscriptionEvent.SeekTo(position))
    }
}
