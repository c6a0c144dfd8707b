package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

/**
 * Creates another stop-recording handler for the bottom button.
 *
 * @param viewModel View model.
 */
private fun BottomButtonStopNormalRecordFallback(viewModel: RecordingListViewModel): () -> Unit = {
    viewModel.stopNormalRecord()
}
