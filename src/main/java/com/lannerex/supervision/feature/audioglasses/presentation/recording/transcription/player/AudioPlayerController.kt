/*
 * Wraps ExoPlayerHelper to play one recording and exposes playback state, position and duration as
 * StateFlows. Both the control methods and the helper's listener callbacks write the state flow,
 * while AudioRecordPlayTimeUpdater polls the position during playback. Playback starts only if
 * audio focus is granted. The constructor registers focus-loss handling on the shared
 * AudioPlayUtils, so the most recently built controller receives focus loss. prepare is expected
 * before startPlayback, and release tears down the helper, the updater and the focus callback.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.player

import android.content.Context
import android.net.Uri
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.ExoPlayerHelper
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class AudioPlayerController(
    context: Context,
) : ExoPlayerHelper.PlaybackListener {
    private val player = ExoPlayerHelper()

    // 时间更新器
    private val timeUpdater: AudioRecordPlayTimeUpdater = AudioRecordPlayTimeUpdater()

    /**
     * Last position emitted by the progress loop, also used as a fallback counter when the player
     * reading does not move.
     */
    private var position = 0L // 当前播放位置
    private val _stateFlow = MutableStateFlow<PlaybackState>(PlaybackState.IdleState)
    val stateFlow: StateFlow<PlaybackState> = _stateFlow

    private val _positionFlow = MutableStateFlow(position)
    val positionFlow: StateFlow<Long> = _positionFlow

    private val _durationFlow = MutableStateFlow(0L)
    val durationFlow: StateFlow<Long> = _durationFlow

    init {
        player.initPlayer(context)
        player.setListener(this)
        // 设置音频焦点丢失回调
        AudioPlayUtils.setOnFocusLoss(::handleAudioFocusLoss)
    }

    private fun handleAudioFocusLoss() {
        // stopPlayback already sets PausedState, so the next line repeats that value.
        stopPlayback()
        _stateFlow.value = PlaybackState.PausedState
    }

    private fun startProgressUpdates(scope: CoroutineScope) {
        // The block runs on the updater's IO coroutine about every 33 ms until stopPlay cancels
        // it.
        timeUpdater.startPlay(scope) {
            var currentPos = player.getCurrentPosition()
            // A positive reading that differs from the stored value is taken as is; otherwise the
            // stored position goes up by one and is emitted, e.g. stored 500 with a reading of 500
            // emits 501, and stored 0 with a reading of 0 emits 1.
            currentPos = if (currentPos > 0 && currentPos != position) {
                position = currentPos
                currentPos
            } else {
                ++position
            }
            _positionFlow.value = currentPos
        }
    }

    fun refreshDuration() {
        _durationFlow.value = player.duration
    }

    fun stopPlayback() {
        player.pausePlayback()
        timeUpdater.stopPlay()
        _stateFlow.value = PlaybackState.PausedState
    }

    fun startPlayback(scope: CoroutineScope) {
        // If focus is denied, nothing changes: the state stays as it was and no progress loop
        // starts.
        val requestFocus = AudioPlayUtils.requestFocus()
        if (requestFocus) {
            player.startPlayback()
            startProgressUpdates(scope)
            _stateFlow.value = PlaybackState.PlayingState
        }
    }

    fun prepare(uri: Uri) {
        player.prepareUri(uri)
        // The duration is read right after prepareUri, and onReady reads it again once the helper
        // reports ready.
        val duration = player.duration
        _durationFlow.value = duration
    }

    fun release() {
        player.release()
        timeUpdater.stopPlay()
        // This also clears the shared focus-loss callback, so another controller's later focus
        // loss cannot call back into this one.
        AudioPlayUtils.release()
    }

    fun seekTo(position: Long) {
        player.seekTo(position)
        // Updating both the flow and the stored position lets the progress loop continue from the
        // new point instead of the old one.
        _positionFlow.value = position
        this.position = position
    }

    override fun onPlayStart() {
        _stateFlow.value = PlaybackState.PlayingState
    }

    override fun onReady() {
        _stateFlow.value = PlaybackState.PreparedState
        val duration = player.duration
        _durationFlow.value = duration
    }

    /**
     * Unlike stop, this resets position and state but leaves audio focus held.
     */
    override fun onStop() {
        timeUpdater.stopPlay()
        _positionFlow.value = 0L
        position = 0L
        _stateFlow.value = PlaybackState.StoppedState
    }

    fun setRepeatMode(isRepeat: Boolean) {
        // player is nullable here; without an underlying player the setting is silently skipped.
        player.player?.repeatMode =
            if (isRepeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }

    fun setPlaybackSpeed(speed: Float) {
        player.player?.playbackParameters = PlaybackParameters(speed)
    }

    /**
     * 停止音频播放
     */
    fun stop(abandonFocus: Boolean = true) {
        // Passing false keeps the focus request held while still resetting position to 0 and the
        // state to StoppedState.
        player.stop()
        timeUpdater.stopPlay()
        if (abandonFocus) AudioPlayUtils.abandonFocus()
        _positionFlow.value = 0
        position = 0L
        _stateFlow.value = PlaybackState.StoppedState
    }

    /**
     * 播放状态密封类
     * 定义音频播放器的各种状态
     */
    sealed class PlaybackState {
        /** 初始状态 */
        object IdleState : PlaybackState()

        /** 播放准备状态 */
        object PreparedState : PlaybackState()


        /** 正在播放状态 */
        object PlayingState : PlaybackState()

        /** 停止状态 */
        object StoppedState : PlaybackState()

        /** 暂停状态 */
        object PausedState : PlaybackState()
    }
}
