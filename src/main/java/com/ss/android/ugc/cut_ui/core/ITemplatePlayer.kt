/*
 * Defines a Binder-style player contract that takes an ITemplateSource, controls playback and
 * reports through separate state and error listeners. Its Stub acts as its own binder and only
 * resolves binders that already are players.
 */
package com.ss.android.ugc.cut_ui.core

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.view.SurfaceView

interface ITemplatePlayer : IInterface {

    /**
     * Kept only in source, so this marker is absent from compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ITemplatePlayerState

    companion object {
        const val PLAYER_STATE_IDLE = 1001
        const val PLAYER_STATE_PREPARED = 1002
        const val PLAYER_STATE_VE_PREPARED = 1003
        const val PLAYER_STATE_PAUSED = 1004
        const val PLAYER_STATE_PLAYING = 1005
        const val PLAYER_STATE_ERROR = 1006
        const val PLAYER_STATE_DESTROYED = 1007
    }

    fun setDataSource(source: ITemplateSource)

    fun prepareAsync()

    fun start()

    fun pause()

    fun stop()

    fun release()

    fun setSurface(surface: SurfaceView)

    fun setOnStateChangedListener(listener: ITemplatePlayerStateListener?)

    fun setOnErrorListener(listener: ITemplatePlayerErrorListener?)

    fun seekToDone(position: Int, isAutoPlay: Boolean)

    abstract class Stub : Binder(), ITemplatePlayer {
        companion object {
            fun asInterface(binder: IBinder?): ITemplatePlayer? {
                // The safe cast returns null for a null binder or for any binder that is not
                // itself a player, such as a proxy from another process.
                return binder as? ITemplatePlayer
            }
        }

        override fun asBinder(): IBinder {
            return this
        }
    }
}
