package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

/**
 * Forwards playback seek changes to the view model.
 *
 * @param fragment Owning fragment.
 */
private fun SeekAudioAction(fragment: NormalRecordingListFragment): (Float) -> Unit = { position: Float ->
    fragment.viewModel.sendEvent(RecordListEvent.SeekTo(position))
}
