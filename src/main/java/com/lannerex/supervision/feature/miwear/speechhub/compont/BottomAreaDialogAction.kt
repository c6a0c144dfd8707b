/*
 * Action that only sets the view model's isDialogShown flag to true; nothing here ever sets it
 * back to false.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

internal class BottomAreaDialogAction(private val viewModel: AudioTranscriptionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isDialogShown = true
    }
}
