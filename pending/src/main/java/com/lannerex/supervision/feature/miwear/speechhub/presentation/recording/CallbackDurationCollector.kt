/*
 * Collects duration values from a flow and copies each one into the view model state as
 * currentDuration, keeping every other state field unchanged.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class CallbackDurationCollector(
    private val model: RecordingListViewModel,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        onDurationCallback(value)
    }

    private suspend fun onDurationCallback(duration: Long) {
        Timber.d("callback duration $duration")
        updateState(model, model.mState.value.copy(currentDuration = duration))
    }
}
