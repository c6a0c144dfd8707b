/*
 * Captures a thumbnail for each text item at its start time through a generator set with
 * setThumbGenerator. Once every item has answered, it hands the collected bitmaps to a
 * ThumbCallback. Each generator callback posts a message to a Handler, and handleMessage counts
 * these messages against the list size. The cached bitmaps stay owned here until releaseThumbs
 * recycles them.
 */
package com.talnenor.ui.cut.textedit

import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import com.talnenor.ui.cut.textedit.listener.BitmapCallback
import com.talnenor.ui.cut.textedit.listener.EmptyTextPlayerCallback
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PlayerTextThumbCreator {
    private var dataList: List<TextEditItem>? = null
    private var currentCount = 0
    private val thumbCache: HashMap<String, Bitmap> = HashMap()
    /**
     * Holds the creator through a WeakReference, so pending messages do not keep it alive; once
     * the creator is collected, those messages do nothing.
     */
    private val handler: Handler = ThumbHandler(this)
    private var thumbGenerator: EmptyTextPlayerCallback? = null
    private var callback: ThumbCallback? = null

    interface ThumbCallback {
        fun onThumbsReady(thumbs: HashMap<String, Bitmap>?)
    }

    /**
     * With no generator or an empty list, a non-null callback gets null at once.
     */
    fun getThumb(dataList: List<TextEditItem>, width: Int, height: Int, callback: ThumbCallback?) {
        if (thumbGenerator == null && callback != null) {
            callback.onThumbsReady(null)
            return
        }

        if (dataList.isEmpty() && callback != null) {
            callback.onThumbsReady(null)
            return
        }

        this.callback = callback
        this.dataList = dataList
        currentCount = 0

        // One capture time per item, in list order, converted with toInt.
        val timeAry: IntArray = IntArray(dataList.size) { pos -> dataList[pos].startTime.toInt() }
        // Capturing starts on the main thread, 200 ms after the call.
        GlobalScope.launch(Dispatchers.Main) {
            delay(200)
            // 生成缩略图任务
            thumbGenerator!!.captureFrame(
                timeAry,
                width,
                height,
                object : BitmapCallback {
                    override fun onBitmapReady(key: String?, bitmap: Bitmap?) {
                        if (key == null) {
                            return
                        }

                        // A missing or recycled bitmap is not cached but still posts a message, so
                        // a failed frame still counts toward completion.
                        if (bitmap != null && !bitmap.isRecycled) {
                            thumbCache[key] = bitmap
                        }
                        handler.sendEmptyMessage(1000)
                    }
                }
            )
        }
    }

    private class ThumbHandler(creator: PlayerTextThumbCreator?) : Handler() {
        private val creatorRef: WeakReference<PlayerTextThumbCreator> = WeakReference(creator)

        override fun handleMessage(msg: Message) {
            val creator = creatorRef.get() ?: return

            when (msg.what) {
                1000 -> {
                    // With 3 items the callback fires on the third message and receives the cache
                    // map itself, which releaseThumbs later empties.
                    creator.currentCount++
                    if (creator.currentCount == creator.dataList!!.size) {
                        creator.callback?.onThumbsReady(creator.thumbCache)
                    }
                }
            }
        }
    }

    /**
     * Bitmaps already handed out through onThumbsReady are recycled too, so consumers must stop
     * drawing them first.
     */
    fun releaseThumbs() {
        for (key in thumbCache.keys) {
            val bitmap = thumbCache[key]
            bitmap?.recycle()
        }
        thumbCache.clear()
    }

    fun setThumbGenerator(generator: EmptyTextPlayerCallback?): PlayerTextThumbCreator {
        thumbGenerator = generator
        return this
    }
}
