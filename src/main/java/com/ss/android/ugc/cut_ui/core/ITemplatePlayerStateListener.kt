/*
 * Receives player state codes, progress values and an end-of-playback notice, with a Stub that
 * resolves binders only by casting.
 */
package com.ss.android.ugc.cut_ui.core

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

interface ITemplatePlayerStateListener : IInterface {

    fun onChanged(player: ITemplatePlayer, state: Int)

    fun onPlayProgress(player: ITemplatePlayer, progress: Long)

    /**
     * Unlike the other two callbacks, this one carries no player reference.
     */
    fun onPlayEOF()

    abstract class Stub : Binder(), ITemplatePlayerStateListener {
        companion object {
            fun asInterface(binder: IBinder?): ITemplatePlayerStateListener? {
                return binder as? ITemplatePlayerStateListener
            }
        }

        override fun asBinder(): IBinder {
            return this
        }
    }
}
