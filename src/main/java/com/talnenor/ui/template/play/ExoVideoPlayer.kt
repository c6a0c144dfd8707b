/*
 * Adapts an ExoPlayer to the VideoPlayer interface, forwarding ExoPlayer's state, error,
 * first-frame and size events to a single PlayerListener and running a PlayTimer alongside
 * playback. Callers set a data source, a surface and a listener, then call play or seekTo, which
 * prepare the player lazily through prepareSource and the prepared flag. stop clears that flag, so
 * the next play or seek prepares again. release stops and then frees the ExoPlayer, so the
 * instance cannot be used afterwards. Most getters wrap player reads in try/catch and return 0 or
 * false on any exception.
 */
package com.talnenor.ui.template.play

import android.content.Context
import android.view.Surface
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.ss.android.ugc.cut_log.LogUtil

class ExoVideoPlayer(
    context: Context
) : VideoPlayer {

    companion object {
        const val TAG = "ExoVideoPlayer"
    }

    private val player = ExoPlayer.Builder(context)
        .build()
    /**
     * Only one listener is held. Setting another replaces it, and events raised before any
     * listener is set are dropped.
     */
    private var listener: PlayerListener? = null
    private val tracker = PlayTimer()
    private var dataSourceValid = true
    /**
     * True once prepareSource has run, until the next stop or setPrepared(false). prepare() only
     * reads it.
     */
    private var prepared = false

    init {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                // Other states, such as buffering and idle, are ignored.
                when (state) {
                    Player.STATE_ENDED -> listener?.onCompletion()
                    Player.STATE_READY -> listener?.onReady(this@ExoVideoPlayer)
                    else -> {}
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                listener?.onError()
            }

            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                listener?.onFirstFrame()
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                listener?.onVideoSizeChanged(this@ExoVideoPlayer, videoSize.width, videoSize.height)
            }
        })
    }


    private fun logState(msg: String) {
        LogUtil.d("Player", msg)
    }

    override fun setDataSource(path: String) {
        // Resets the play timer so elapsed time counts from this source.
        tracker.reset()
        val mediaItem = MediaItem.fromUri(path)
        LogUtil.d(TAG, Thread.currentThread().name)
        player.setMediaItem(mediaItem)
        logState("setDataSource $path")
    }

    override fun setSurface(surface: Surface) {
        try {
            // A released surface is only logged and never handed to the player. Any exception from
            // setVideoSurface is logged and swallowed.
            if (surface.isValid) {
                player.setVideoSurface(surface)
            } else {
                LogUtil.e(TAG, "surface invalid, maybe has been release")
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "setSurface error, $e")
        }
    }

    override fun setOnStateListener(listener: PlayerListener) {
        this.listener = listener
    }

    /**
     * Only reports whether the player is already prepared; it does not prepare anything itself.
     */
    override fun prepare(): Boolean {
        return prepared
    }

    override fun play() {
        if (!dataSourceValid) {
            LogUtil.e(TAG, "dataSource not valid, can not play")
            return
        }
        // Prepares lazily on the first play or after a stop, so callers need not prepare
        // explicitly.
        if (!prepare()) {
            prepareSource()
        }
        tracker.start()
        player.play()
        // onStart fires as soon as play is requested. onReady and onFirstFrame come later, from
        // ExoPlayer's callbacks.
        listener?.onStart()
        logState("play")
    }

    override fun pause() {
        tracker.pause()
        player.pause()
        listener?.onStop()
        logState("pause")
    }

    override fun stop() {
        tracker.pause()
        player.stop()
        // Clearing the flag makes the next play or seekTo call ExoPlayer's prepare again, which is
        // needed after stop before playback can resume.
        setPrepared(false)
        listener?.onStop()
        logState("stop")
    }

    override fun release() {
        // Calls stop first, so the listener gets onStop and the timer pauses before the ExoPlayer
        // is freed.
        stop()
        tracker.restart()
        player.release()
        logState("release")
    }

    override fun seekTo(position: Int) {
        if (!prepare()) {
            prepareSource()
        }
        // Seeks within media item index 0, the single item set by setDataSource, to position in
        // milliseconds.
        player.seekTo(0, position.toLong())
        logState("seek to $position")
    }

    override fun setVolume(position: Int) {
        if (!dataSourceValid) {
            LogUtil.e(TAG, "dataSource not valid, can not play")
            return
        }
        if (!prepare()) {
            prepareSource()
        }
        player.seekTo(0, position.toLong())
        tracker.start()
        player.play()
        listener?.onStart()
        logState("play")
    }

    private fun prepareSource() {
        player.prepare()
        setPrepared(true)
        logState("prepare")
    }

    override fun getState(): Int {
        // Returns the elapsed time counted by the PlayTimer.
        return tracker.getElapsedTime()
    }

    override fun getCurrentPosition(): Int {
        return try {
            // Position in milliseconds, narrowed from Long to Int.
            player.currentPosition.toInt()
        } catch (e: Exception) {
            0
        }
    }

    override fun getDuration(): Int {
        // Before the duration is known ExoPlayer reports C.TIME_UNSET (Long.MIN_VALUE + 1), which
        // is reported as 0.
        return try {
            val duration = player.duration
            if (duration == C.TIME_UNSET) 0 else duration.toInt()
        } catch (e: Exception) {
            0
        }
    }

    override fun getVideoHeight(): Int {
        return try {
            player.videoSize.height
        } catch (e: Exception) {
            0
        }
    }

    override fun getVideoWidth(): Int {
        return try {
            player.videoSize.width
        } catch (e: Exception) {
            0
        }
    }

    override fun isLooping(): Boolean {
        return try {
            // Only REPEAT_MODE_ONE counts as looping, so REPEAT_MODE_ALL reads as false.
            player.repeatMode == Player.REPEAT_MODE_ONE
        } catch (e: Exception) {
            false
        }
    }

    override fun setLooping(loop: Boolean) {
        // Looping repeats only the current item.
        if (loop) {
            player.repeatMode = Player.REPEAT_MODE_ONE
        } else {
            player.repeatMode = Player.REPEAT_MODE_OFF
        }
    }

    override fun isPlaying(): Boolean {
        return try {
            player.isPlaying
        } catch (e: Exception) {
            false
        }
    }

    /**
     * play and seekTo call prepareSource whenever this is false.
     */
    fun setPrepared(value: Boolean) {
        prepared = value
    }
}
