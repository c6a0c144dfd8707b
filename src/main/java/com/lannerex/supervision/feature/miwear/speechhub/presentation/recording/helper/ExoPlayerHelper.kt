/*
 * Wraps one ExoPlayer instance for audio playback and passes its state changes to a single
 * PlaybackListener. initPlayer must run first. Until then, or after release, every method does
 * nothing and the getters return 0 or false. setListener attaches one shared lazy audioListener,
 * which forwards the ready, ended and playing-started events; clearListener detaches it. release
 * drops the instance, so a later initPlayer builds a fresh player.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 *   Description:ExoPlayer播放助手
 */
class ExoPlayerHelper {
    // 播放器实例
    var player: ExoPlayer? = null
        private set

    // 播放监听器接口
    interface PlaybackListener {
        fun onPlayStart() {}
        fun onReady() {}
        fun onStop() {}
    }

    // 当前监听器
    private var listener: PlaybackListener? = null

    /**
     * 获取当前播放位置（ms）
     */
    suspend fun getCurrentPosition(): Long = withContext(Dispatchers.Main) {
        player?.currentPosition ?: 0L
    }

    /**
     * 获取总时长（ms）
     */
    val duration: Long
        get() = player?.duration ?: 0L

    // 初始化播放器
    fun initPlayer(context: Context = LibBaseApplication.instance) {
        // Idempotent: a second call keeps the existing player and ignores the context it was
        // given.
        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
        }
    }

    // 播放状态检查
    fun isPlaying(): Boolean = player?.isPlaying ?: false

    // 暂停播放
    fun pausePlayback() {
        player?.apply {
            // Acts only if playback was requested, so repeated pause calls have no effect.
            if (playWhenReady) {
                playWhenReady = false
                pause()
            }
        }
    }

    // 开始播放
    fun startPlayback() {
        player?.apply {
            val ended = playbackState == Player.STATE_ENDED
            // Once playback has ended, it rewinds to 0 so the next play starts from the beginning
            // instead of staying at the end.
            if (ended) seekTo(0L)
            // An ended player still has playWhenReady set to true, so the ended check is what lets
            // playback restart.
            if (ended || !playWhenReady) {
                playWhenReady = true
                play()
            }
        }
    }

    // 释放播放器
    fun release() {
        player?.release()
        player = null
    }

    // 清除监听器
    fun clearListener() {
        listener = null
        player?.removeListener(audioListener)
    }

    // 跳转到指定位置
    fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    // 设置音频源
    fun prepareUri(uri: Uri) {
        player?.apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
        }
    }

    // 设置播放监听
    fun setListener(listener: PlaybackListener) {
        this.listener = listener
        // If initPlayer has not run yet, nothing is attached. Callbacks then never arrive, even
        // after the player is built later. A later call only swaps the delegate; the listener
        // object stays the same.
        player?.addListener(audioListener)
    }

    // 停止播放（保留实例）
    fun stop() {
        player?.stop()
    }


    // 音频监听器
    private val audioListener: Player.Listener by lazy {
        object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_BUFFERING -> Timber.tag("ExoPlayer").d("播放器正在缓冲")
                    // READY can fire more than once, for example after a seek that had to buffer,
                    // so onReady must tolerate repeated calls.
                    Player.STATE_READY -> {
                        listener?.onReady()
                        Timber.tag("ExoPlayer").d("播放器已准备好")
                    }

                    Player.STATE_ENDED -> {
                        listener?.onStop()
                        Timber.tag("ExoPlayer").d("播放器已播放完毕")
                    }

                    Player.STATE_IDLE -> Timber.tag("ExoPlayer").d("播放器处于空闲状态")
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                Timber.w("onIsPlayingChanged $isPlaying")
                // Only the start of playback is forwarded; pauses do not reach the listener.
                if (isPlaying) {
                    listener?.onPlayStart()
                }
            }
        }
    }
}
