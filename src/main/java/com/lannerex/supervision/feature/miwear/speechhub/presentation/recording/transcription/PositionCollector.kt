/*
 * Collects playback positions and, for each non-negative one, refreshes the controller's duration,
 * stores it as playbackProgress and passes it to updateCurrentPosition.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import kotlinx.coroutines.flow.FlowCollector

internal class PositionCollector(
	private val viewModel: AudioTranscriptionViewModel
) : FlowCollector<Long> {
	fun updatePosition(position: Long) {
		// Negative positions are dropped with no update at all.
		if (position >= 0) {
			viewModel.audioPlayerController.refreshDuration()
			viewModel.updateState(
				viewModel.mState.value.copy(playbackProgress = position)
			)
			viewModel.updateCurrentPosition(position)
		}
	}

	override suspend fun emit(value: Long) {
		updatePosition(value)
	}
}
