/*
 * Adapts an IjkMediaPlayer to the VideoPlayer interface and forwards the native player's callbacks
 * to a single registered listener. A prepared flag is set by the prepared callback and cleared by
 * setDataSource and by a successful stop; play does nothing while the flag is false. A typical
 * order is setListener, setSurface, then setDataSource (which starts an asynchronous prepare), and
 * play once onPrepared arrives. Most getters turn player exceptions into 0 or false.
 */
package com.volcengine.ck.album.view.preview

import android.net.Uri
import android.view.Surface
import app.appholder.ApplicationHolder
import timber.log.Timber
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import previewapi.VideoPlayer
import previewapi.VideoPlayerListener

class IjkVideoPlayer : VideoPlayer {

    private val player = IjkMediaPlayer()
    private var listener: VideoPlayerListener? = null
    private var prepared = false

    init {
        player.apply {
            // With start-on-prepared set to 0, the player does not start by itself after
            // preparing, so playback begins only through play().
            setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0
            )

            setOnPreparedListener {
                // The flag is set before the listener runs, so a listener that calls play() from
                // onPrepared passes the isPrepared() check.
                prepared = true
                listener?.onPrepared(this@IjkVideoPlayer)
            }

            setOnCompletionListener {
                listener?.onCompletion()
            }

            setOnErrorListener { _, _, _ ->
                listener?.onError()
                // Returning true reports the error as handled by this callback.
                true
            }

            setOnVideoSizeChangedListener { _, w, h, _, _ ->
                listener?.onVideoSizeChanged(this@IjkVideoPlayer, w, h)
            }
        }
    }

    override fun seekAndPlay(position: Int) {
        // The seek is attempted even before prepare; play() then does nothing unless prepared.
        seekTo(position)
        play()
    }

    override fun isPrepared(): Boolean {
        return prepared
    }

    override fun getPosition(): Int {
        return getCurrentPosition()
    }

    override fun setDataSource(uri: Uri) {
        Timber.i("setDataSource, uri: $uri")
        // Clearing the flag first makes play() a no-op until the new source reports prepared.
        prepared = false
        player.setDataSource(ApplicationHolder.instance, uri)
        player.prepareAsync()
    }

    override fun setListener(listener: VideoPlayerListener) {
        this.listener = listener
    }

    override fun getCurrentPosition(): Int {
        // The player reports a Long, narrowed to Int; any exception yields 0.
        return try { player.currentPosition.toInt() } catch (e: Exception) { 0 }
    }

    override fun getDuration(): Int {
        return try { player.duration.toInt() } catch (e: Exception) { 0 }
    }

    override fun getVideoHeight(): Int {
        return try { player.videoHeight } catch (e: Exception) { 0 }
    }

    override fun getVideoWidth(): Int {
        return try { player.videoWidth } catch (e: Exception) { 0 }
    }

    override fun isLooping(): Boolean {
        return player.isLooping
    }

    override fun isPlaying(): Boolean {
        return try { player.isPlaying } catch (e: Exception) { false }
    }

    override fun pause() {
        if (player.isPlaying) {
            player.pause()
            // The listener hears onStop only when playback was actually paused.
            listener?.onStop()
        }
    }

    override fun play() {
        if (isPrepared()) {
            Timber.i("play")
            player.start()
            // Both start callbacks fire, in this order, on each successful start.
            listener?.onStart()
            listener?.onPlayStarted()
        }
    }

    override fun release() {
        player.release()
        // Dropping the listener keeps later callbacks from reaching it.
        listener = null
    }

    override fun seekTo(position: Int) {
        try { player.seekTo(position.toLong()) } catch (e: Exception) { }
    }

    override fun setLooping(looping: Boolean) {
        player.isLooping = looping
    }

    override fun setSurface(surface: Surface) {
        player.setSurface(surface)
    }

    override fun stop() {
        try {
            player.stop()
            // The flag and the onStop callback change only when stop() did not throw.
            prepared = false
            listener?.onStop()
        } catch (e: Exception) { }
    }

}
