/*
 * Receives the outcome of preparing a template source: progress, media and text item lists through
 * onPreSuccess and onSuccess, template size and canvas details, or an error code with message.
 */
package com.ss.android.ugc.cut_ui.core

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.TextItem

interface ITemplateSourceListener : IInterface {

    fun onProgress(progress: Float)

    /**
     * Either list may be null, so implementations must check before use.
     */
    fun onSuccess(mediaItemList: ArrayList<MediaItem>?, textItemList: ArrayList<TextItem>?)

    fun onPreSuccess(mediaItemList: ArrayList<MediaItem>?, textItemList: ArrayList<TextItem>?)

    /**
     * Both size callbacks have empty default bodies, so implementers can leave them out.
     */
    fun onGetTemplateSize(width: Int, height: Int) {}

    fun onGetTemplateCanvasConfig(aspectRatio: String, width: Int, height: Int) {}

    /**
     * The message may be null even when a code is given.
     */
    fun onError(code: Int, message: String?)

    abstract class Stub : Binder(), ITemplateSourceListener {
        companion object {
            fun asInterface(binder: IBinder?): ITemplateSourceListener? {
                return binder as? ITemplateSourceListener
            }
        }

        override fun asBinder(): IBinder {
            return this
        }
    }
}
