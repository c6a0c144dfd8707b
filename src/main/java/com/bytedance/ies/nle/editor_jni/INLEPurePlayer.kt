package com.bytedance.ies.nle.editor_jni

import android.view.SurfaceView
import android.view.TextureView

/**
 * Minimal player contract that the multi-editor adapter and listener hand out per position;
 * INLEPlayer extends it.
 */
interface INLEPurePlayer {

    /**
     * All callbacks have empty defaults; override only the events of interest.
     */
    interface INLEPurePlayerInfoListener {
        fun onPrepared() {}

        fun onPlayTime(source: Int, timeStamp: Long) {}

        fun onFirstFrameRender() {}

        fun onPlayEnd() {}

        fun onPlayerPause(){}
    }

    /**
     * Each control call returns an Int result that callers can check.
     */
    fun play(): Int

    fun pause(): Int

    fun stop(): Int

    fun destroy(): Int

    /**
     * Recycles engine.
     */
    fun recycleEngine(): Int

    /**
     * For performing preload.
     */
    fun preload(): Int

    /**
     * For performing prepare.
     */
    fun prepare(): Int

    /**
     * Refresh the current frame.
     */
    fun refreshCurrentFrame(): Int

    /**
     * Bind Surface view to this player.
     *
     * @param surfaceView a new valid SurfaceView or null
     */
    fun bindSurfaceView(surfaceView: SurfaceView? = null)

    /**
     * Unbind Surface view to this player.
     */
    fun unbindSurfaceView()

    /**
     * Bind Texture view to this player.
     *
     * @param textureView a new valid TextureView
     */
    fun bindTextureView(textureView: TextureView)

    /**
     * Adds INLEPurePlayerInfoListener
     *
     * @param listener The object of INLEPurePlayerInfoListener.
     */
    fun addPlayerInfoListener(listener: INLEPurePlayerInfoListener)

    /**
     * Removes INLEPurePlayerInfoListener
     *
     * @param listener The object of INLEPurePlayerInfoListener.
     */
    fun removePlayerInfoListener(listener: INLEPurePlayerInfoListener)

    /**
     * Clears all INLEPurePlayerInfoListener.
     */
    fun clearPlayerInfoListener()

    /**
     * Simple seek for play.
     */
    fun seekTime(timeStamp: Long): Int

    /**
     * Gets the current position of playback.
     */
    val currentPosition: Long

    /**
     * Gets the player duration of playback.
     */
    val duration: Long

}
