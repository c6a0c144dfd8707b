package com.bytedance.creativex.teltador.preview.internal.main

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import previewapi.VideoPlayer
import previewapi.VideoPlayerListener

/**
 * The preview's default player, on android.media.MediaPlayer.
 */
class VideoPlayerImpl(
    private val context: Context,
    configure: (PlayerConfig.() -> Unit)? = null
) : VideoPlayer {

    class PlayerConfig(var looping: Boolean = false)

    private val config = PlayerConfig().also { configure?.invoke(it) }
    private val player = MediaPlayer()
    private var listener: VideoPlayerListener? = null
    private var prepared = false

    init {
        player.isLooping = config.looping
        player.setOnPreparedListener {
            prepared = true
            listener?.onPrepared(this)
        }
        player.setOnCompletionListener { listener?.onCompletion() }
        player.setOnErrorListener { _, _, _ ->
            listener?.onError()
            true
        }
        player.setOnVideoSizeChangedListener { _, w, h -> listener?.onVideoSizeChanged(this, w, h) }
    }

    override fun setDataSource(uri: Uri) {
        prepared = false
        player.reset()
        player.isLooping = config.looping
        player.setDataSource(context, uri)
        player.prepareAsync()
    }

    override fun setListener(listener: VideoPlayerListener) {
        this.listener = listener
    }

    override fun setSurface(surface: Surface) = player.setSurface(surface)

    override fun isPrepared() = prepared

    override fun play() {
        if (prepared) {
            player.start()
            listener?.onStart()
            listener?.onPlayStarted()
        }
    }

    override fun pause() {
        if (prepared && player.isPlaying) {
            player.pause()
            listener?.onStop()
        }
    }

    override fun stop() {
        if (prepared) {
            player.stop()
            prepared = false
            listener?.onStop()
        }
    }

    override fun release() {
        prepared = false
        player.release()
        listener = null
    }

    override fun seekTo(position: Int) {
        if (prepared) player.seekTo(position)
    }

    override fun seekAndPlay(position: Int) {
        seekTo(position)
        play()
    }

    override fun getPosition() = getCurrentPosition()

    override fun getCurrentPosition() = if (prepared) player.currentPosition else 0

    override fun getDuration() = if (prepared) player.duration else 0

    override fun getVideoWidth() = if (prepared) player.videoWidth else 0

    override fun getVideoHeight() = if (prepared) player.videoHeight else 0

    override fun isLooping() = player.isLooping

    override fun setLooping(looping: Boolean) {
        player.isLooping = looping
    }

    override fun isPlaying() = prepared && player.isPlaying
}
