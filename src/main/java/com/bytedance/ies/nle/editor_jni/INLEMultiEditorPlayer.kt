/*
 * Contract for a player that moves between several editors by position, fed by an adapter, with a
 * loop mode, a lifecycle listener and a background executor. Callers start or end the loop on a
 * surface view, switch to a position with optional autoplay and a completion callback, and preload
 * or release single positions.
 */
package com.bytedance.ies.nle.editor_jni

import android.view.SurfaceView

import com.bytedance.ies.nlemedia.TaskScheduler

interface INLEMultiEditorPlayer {

    fun setAdapter(adapter: INLEMultiEditorDataSourceAdapter)

    fun setLoopMode(loopMode: LoopMode)

    fun setEditorInfoListener(listener: INLEMultiEditorInfoListener)

    fun setBackgroundExecutor(executor: TaskScheduler)

    fun startLoop(surfaceView: SurfaceView?)

    fun stop()

    fun endLoop(stopEngine: Boolean = false)

    fun getCurrentPlayPos(): Int

    fun switchToPos(
        pos: Int,
        surfaceView: SurfaceView?,
        autoPlay: Boolean = true,
        onDone: (() -> Unit)? = null
    )

    fun switchToPos(
        pos: Int,
        surfaceView: SurfaceView?,
        autoPlay: Boolean = true,
        isAyncRender: Boolean? = null,
        onDone: (() -> Unit)? = null
    )

    fun preloadPos(pos: Int)

    fun releasePos(pos: Int)

    fun destroy()

    enum class LoopMode {
        LOOP_NONE,
        LOOP_SINGLE,
        LOOP_ALL,
        LOOP_NONE_AND_PLAY_ONE
    }
}
