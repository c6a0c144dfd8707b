/*
 * Receives player errors as the failing player plus two integer codes, in the Binder interface
 * pattern.
 */
package com.ss.android.ugc.cut_ui.core

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

interface ITemplatePlayerErrorListener : IInterface {

    fun onError(player: ITemplatePlayer, what: Int, extra: Int)

    abstract class Stub : Binder(), ITemplatePlayerErrorListener {
        companion object {
            fun asInterface(binder: IBinder?): ITemplatePlayerErrorListener? {
                // Yields null unless the binder object itself implements this listener.
                return binder as? ITemplatePlayerErrorListener
            }
        }

        override fun asBinder(): IBinder {
            return this
        }
    }
}
