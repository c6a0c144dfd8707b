package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

/**
 * Creates the stop-recording handler for the bottom button.
 *
 * @param viewModel View model.
 */
private fun BottomButtonStopNormalRecord(viewModel: RecordingListViewModel): () -> Unit = {
    viewModel.stopNormalRecord()
}
