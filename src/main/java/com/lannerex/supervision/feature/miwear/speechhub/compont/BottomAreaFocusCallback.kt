/*
 * Focus callback that writes each Boolean it receives straight into the view model's focusState
 * value, so both gaining and losing focus are recorded.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

internal class BottomAreaFocusCallback(private val viewModel: AudioTranscriptionViewModel) : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) {
        viewModel.focusState.value = focused
    }
}
