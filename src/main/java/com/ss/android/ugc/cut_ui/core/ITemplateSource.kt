/*
 * Template source that is prepared asynchronously and reports to listeners registered through
 * addPrepareListener; release ends its use.
 */
package com.ss.android.ugc.cut_ui.core

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

interface ITemplateSource : IInterface {

    fun prepareAsync()

    fun addPrepareListener(listener: ITemplateSourceListener)

    fun release()

    abstract class Stub : Binder(), ITemplateSource {
        companion object {
            fun asInterface(binder: IBinder?): ITemplateSource? {
                // Returns null unless the binder already implements ITemplateSource.
                return binder as? ITemplateSource
            }
        }

        override fun asBinder(): IBinder {
            return this
        }
    }
}
