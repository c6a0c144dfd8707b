/*
 * Turns audio player playback events into view model state. Playing, paused and stopped set
 * isPlaying and a playStatus code of 1, 2 or 3. A prepared event only asks the controller to
 * refresh the duration. Any other state is ignored.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController.PlaybackState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class PlayerEventCollector(
	private val viewModel: AudioTranscriptionViewModel
) : FlowCollector<PlaybackState> {
	override suspend fun emit(value: PlaybackState) {
		when (value) {
			is PlaybackState.PlayingState -> viewModel.updateState(
				viewModel.mState.value.copy(isPlaying = true, playStatus = 1)
			)

			is PlaybackState.PausedState -> viewModel.updateState(
				viewModel.mState.value.copy(isPlaying = false, playStatus = 2)
			)

			is PlaybackState.StoppedState -> {
				// The state is updated before the controller's stopPlayback is called.
				viewModel.updateState(
					viewModel.mState.value.copy(isPlaying = false, playStatus = 3)
				)
				viewModel.audioPlayerController.stopPlayback()
			}

			is PlaybackState.PreparedState -> {
				Timber.i("file ready")
				// The prepared event leaves isPlaying and playStatus unchanged.
				viewModel.audioPlayerController.refreshDuration()
			}

			else -> {}
		}
	}
}
