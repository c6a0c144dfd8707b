/*
 * Cancel callback that simply forwards to the onCancel function it is given.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

internal class SummaryDeleteCancel(
    private val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCancel.invoke()
    }
}
