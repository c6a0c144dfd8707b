/*
 * Maps each playback state emitted by the player controller onto the view model state's isPlaying
 * flag and numeric playStatus code.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import kotlinx.coroutines.flow.FlowCollector

class PlayerStateCollector(
    private val model: RecordingListViewModel,
) : FlowCollector<AudioPlayerController.PlaybackState> {
    override suspend fun emit(value: AudioPlayerController.PlaybackState) {
        // Playing sets playStatus 1, paused sets 2 and stopped sets 3; any other state leaves the
        // view model state untouched.
        if (value is AudioPlayerController.PlaybackState.PlayingState) {
            updateState(model, model.mState.value.copy(isPlaying = true, playStatus = 1))
        } else if (value is AudioPlayerController.PlaybackState.PausedState) {
            updateState(model, model.mState.value.copy(isPlaying = false, playStatus = 2))
        } else if (value is AudioPlayerController.PlaybackState.StoppedState) {
            updateState(model, model.mState.value.copy(isPlaying = false, playStatus = 3))
            // On a stopped state the player is also stopped, after the new state has been
            // published.
            getAudioPlayerFrom(model).stop()
        }
    }
}
