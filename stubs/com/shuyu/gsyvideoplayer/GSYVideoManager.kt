// Stand-in for GSYVideoPlayer's shared player manager (com.shuyu:GSYVideoPlayer is not served on
// Maven Central): one android.media.MediaPlayer for the whole app, driven by the view that plays.
package com.shuyu.gsyvideoplayer

import android.media.MediaPlayer
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.video.GSYVideoViewBridge

class GSYVideoManager private constructor() : GSYVideoViewBridge {
    private var player: MediaPlayer? = null
    private var listener: GSYMediaPlayerListener? = null
    private var lastListener: GSYMediaPlayerListener? = null
    private var videoWidth = 0
    private var videoHeight = 0

    /** Tag and list position of the view that started the current video; -1 when none plays. */
    var playTag: String = ""
    var playPosition: Int = -1

    /**
     * Takes only a url; the library's prepare also takes headers, looping, speed and cache
     * options.
     */
    override fun prepare(url: String) {
        releasePlayer()
        player = MediaPlayer().apply {
            setOnPreparedListener { listener?.onPrepared() }
            setOnCompletionListener { listener?.onAutoCompletion() }
            setOnErrorListener { _, what, extra -> listener?.onError(what, extra); true }
            try {
                setDataSource(url)
                prepareAsync()
            } catch (e: Exception) {
                listener?.onError(1, 0)
            }
        }
    }

    override fun setListener(listener: GSYMediaPlayerListener?) { this.listener = listener }
    override fun setLastListener(listener: GSYMediaPlayerListener?) { lastListener = listener }
    override fun setCurrentVideoWidth(width: Int) { videoWidth = width }
    override fun setCurrentVideoHeight(height: Int) { videoHeight = height }
    override fun start() { player?.start() }
    override fun pause() { player?.takeIf { it.isPlaying }?.pause() }
    override fun stop() { player?.stop() }
    override fun seekTo(time: Long) { player?.seekTo(time.toInt()) }
    override fun getCurrentPosition(): Long = player?.currentPosition?.toLong() ?: 0L
    override fun getDuration(): Long = player?.duration?.toLong() ?: 0L
    override fun isPlaying(): Boolean = player?.isPlaying == true
    override fun setNeedMute(mute: Boolean) { (if (mute) 0f else 1f).let { player?.setVolume(it, it) } }

    fun releaseMediaPlayer() {
        releasePlayer()
        playTag = ""
        playPosition = -1
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    companion object {
        private val manager = GSYVideoManager()

        @JvmStatic
        fun instance(): GSYVideoManager = manager

        /** Stops and frees the player; the view that was playing hears onCompletion. */
        @JvmStatic
        fun onPause() = manager.pause()

        @JvmStatic
        fun releaseAllVideos() {
            val playing = manager.listener
            manager.releasePlayer()
            manager.listener = null
            playing?.onCompletion()
        }
    }
}
