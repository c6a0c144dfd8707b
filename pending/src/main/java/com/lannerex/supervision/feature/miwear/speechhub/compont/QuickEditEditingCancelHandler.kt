/*
 * Exposes the view model's cancelEditing as a plain () -> Unit callback that holds no state of its
 * own.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

class QuickEditEditingCancelHandler(
    private val viewModel: AudioTranscriptionViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelEditing()
    }
}
