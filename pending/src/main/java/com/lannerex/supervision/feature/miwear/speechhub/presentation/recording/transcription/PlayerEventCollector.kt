package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController.PlaybackState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Maps player states onto the view model state. The playState codes are 1 for playing, 2 for
 * paused and 3 for stopped.
 */
private class PlayerEventCollector(
	private val viewModel: AudioTranscriptionViewModel
) : FlowCollector<PlaybackState> {
	override suspend fun emit(value: PlaybackState) {
		when (value) {
			is PlaybackState.PlayingState -> viewModel.handleStateChange(
				viewModel.mState.value.copy(isPlaying = true, playState = 1)
			)

			is PlaybackState.PausedState -> viewModel.handleStateChange(
				viewModel.mState.value.copy(isPlaying = false, playState = 2)
			)

			is PlaybackState.StoppedState -> {
				viewModel.handleStateChange(
					viewModel.mState.value.copy(isPlaying = false, playState = 3)
				)
				// The stopped state is published before the controller is told to stop playback.
				viewModel.audioPlayerController.stopPlayback()
			}

			is PlaybackState.PreparedState -> {
				Timber.i("file ready")
				// Duration is read again once the file is prepared.
				viewModel.audioPlayerController.refreshDuration()
			}

			else -> {}
		}
	}
}
