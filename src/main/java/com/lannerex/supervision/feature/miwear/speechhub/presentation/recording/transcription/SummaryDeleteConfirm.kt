package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

/**
 * Forwards the confirm action of the summary delete dialog.
 */
internal class SummaryDeleteConfirm(
    private val onConfirm: () -> Unit
) : () -> Unit {

    /**
     * Runs onConfirm on every call, with no guard against repeated taps.
     */
    override fun invoke() {
        onConfirm.invoke()
    }
}
