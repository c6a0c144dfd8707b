/*
 * Collects duration values: for each one it first has the audio player refresh its duration, then
 * stores the value in state as tempDuration.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import kotlinx.coroutines.flow.FlowCollector

class DurationCollector(
    private val viewModel: RecordingListViewModel,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        updateDuration(value)
    }

    private suspend fun updateDuration(duration: Long) {
        getAudioPlayerFrom(viewModel).refreshDuration()

        updateState(viewModel, viewModel.mState.value.copy(tempDuration = duration))
    }
}
