/*
 * Returns a lambda that, when invoked, passes the share event to handleShareLinkEvent.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

private fun shareLinkEventAction(viewModel: AudioTranscriptionViewModel, event: AudioTranscriptionEvent.ShareLink): () -> Unit = {
    viewModel.handleShareLinkEvent(event)
}
