/*
 * Wraps one ExoPlayer, built from the given context (the application instance by default), so
 * callers can load a URI, play, pause, seek and release it. playUri only sets the item and
 * prepares it, so sound starts once play() has asked for it. Player events reach callers through
 * one PlaybackCallback, which the private PlayerListener wraps; only the ready state and the start
 * of real playback are passed on. Only the position read switches to the main dispatcher; every
 * other member touches the player on the caller's thread.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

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

class ExoPlayerHelper(context: Context = LibBaseApplication.instance) {
    private val player: ExoPlayer = SimpleExoPlayer.Builder(context).build()

    suspend fun getCurrentPosition(): Long {
        // The position is read on the main thread, so a caller in a background coroutine suspends
        // until that read is done.
        return withContext(Dispatchers.Main) {
            player.currentPosition
        }
    }

    val duration: Long
        get() = player.duration
    val isPlaying: Boolean
        get() = player.isPlaying

    fun pause() {
        // Acts only when a play was requested, so a second pause() in a row does nothing.
        if (player.playWhenReady) {
            player.playWhenReady = false
            player.pause()
        }
    }

    fun play() {
        // If playWhenReady is already true this does nothing, so calling play() again neither
        // restarts nor rewinds the media.
        if (!player.playWhenReady) {
            player.playWhenReady = true
            player.play()
        }
    }

    /**
     * A released player cannot be used again, and nothing here builds a new one, so the helper is
     * finished after this.
     */
    fun release() {
        player.release()
    }

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }


    /**
     * The new item replaces the current one. If play() was called earlier and not paused,
     * playWhenReady is still true and the new item starts by itself once prepared.
     */
    fun playUri(uri: Uri) {
        val mediaItem = MediaItem.fromUri(uri)
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    private var listener: PlaybackCallback? = null
    private var playerListener: PlayerListener? = null
    /**
     * Each call replaces the previous PlayerListener, so only the latest callback passed in
     * keeps firing.
     */
    fun setListener(listener: PlaybackCallback) {
        this.listener = listener
        // The old wrapper is removed before the new one is added, so an earlier callback stops
        // getting events.
        playerListener?.let { player.removeListener(it) }
        playerListener = PlayerListener(listener).also { player.addListener(it) }
    }

    fun stop() {
        player.stop()
    }

    interface PlaybackCallback {
        fun onReady() {}
        fun onPlayStart() {}
        fun onStop() {}
    }

    private class PlayerListener(private val callback: PlaybackCallback) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    // 播放器处于空闲状态
                    Timber.tag("ExoPlayer").d("播放器处于空闲状态")
                }

                Player.STATE_BUFFERING -> {
                    // 播放器正在缓冲
                    Timber.tag("ExoPlayer").d("播放器正在缓冲")
                }

                Player.STATE_READY -> {
                    // 播放器已准备好
                    callback.onReady()
                    Timber.tag("ExoPlayer").d("播放器已准备好")
                }

                Player.STATE_ENDED -> {
                    // 播放器已播放完毕
                    Timber.tag("ExoPlayer").d("播放器已播放完毕")
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Timber.w("onIsPlayingChanged $isPlaying")
            // Only a switch to playing is forwarded; stopping or pausing reaches the callback
            // nowhere in this listener.
            if (isPlaying) {
                callback.onPlayStart()
            }
        }
    }
}
