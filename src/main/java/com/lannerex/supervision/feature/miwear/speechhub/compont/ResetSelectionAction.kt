/*
 * No-argument function object that forwards each call to the view model's resetSelection and keeps
 * no state of its own.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

internal class ResetSelectionAction(
    private val viewModel: AudioTranscriptionViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetSelection()
    }
}
