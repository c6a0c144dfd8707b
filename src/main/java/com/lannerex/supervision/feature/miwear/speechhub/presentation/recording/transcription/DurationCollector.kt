/*
 * Collects duration values from a flow and copies each positive one into the view model state as
 * totalDuration.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class DurationCollector(
	private val viewModel: AudioTranscriptionViewModel
) : FlowCollector<Long> {
	fun updateDuration(duration: Long) {
		Timber.i("duration $duration")
		// Zero or negative durations are only logged, so the previous total stays.
		if (duration > 0) {
			viewModel.updateState(
				viewModel.mState.value.copy(totalDuration = duration)
			)
		}
	}

	override suspend fun emit(value: Long) {
		updateDuration(value)
	}
}
