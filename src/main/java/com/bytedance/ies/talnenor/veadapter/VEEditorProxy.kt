/*
 * Fetches single video frames from the wrapped editor as Bitmaps and runs its launched work on a
 * private single-thread dispatcher. The callback variant launches on that dispatcher, holds the
 * shared mutex while it waits up to 5 s, and calls block exactly once on either path. The suspend
 * variant has the same 5 s limit but runs in the caller's context without the mutex. Both variants
 * go through getSpecificImageInternal, which suspends until the editor's listener reports null
 * data and then resumes with the last decoded frame. destroy takes the same mutex, so it waits for
 * any callback-style request in progress before it releases the editor and closes the dispatcher.
 */
package com.bytedance.ies.talnenor.veadapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.dalrivio.VEEditor
import com.ss.android.dalrivio.VEListener
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

class VEEditorProxy(private val editor: VEEditor) : CoroutineScope {

    companion object {
        const val TAG = "VEEditorProxy"
    }

    /**
     * The executor has one thread, so every block launched from this proxy runs on that thread one
     * at a time.
     */
    @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
    private val singleDispatcher =
        Executors.newSingleThreadScheduledExecutor().asCoroutineDispatcher()
    /**
     * The context holds only the dispatcher and no Job, so each launch starts an independent root
     * coroutine.
     */
    override val coroutineContext: CoroutineContext
        get() = singleDispatcher

    fun getSpecificImage(
        timeStamp: Int,
        width: Int,
        height: Int,
        block: (Bitmap?) -> Unit
    ) {
        launch {
            // The mutex is a top-level value, so requests from different proxies also wait for
            // each other.
            IMAGE_GETTER_MUTEX.withLock {
                // null when the 5 s timeout expired before a frame arrived
                val isTimeOut = withTimeoutOrNull(5000) {
                    block(getSpecificImageInternal(timeStamp, width, height))
                    // Example: a frame arrives in 2 s, so block gets the bitmap, isTimeOut is
                    // false and block is not called again. If no frame arrives within 5 s, the
                    // value is null and block(null) runs.
                    return@withTimeoutOrNull false
                }
                LogUtil.d(TAG, "getSpecificImage: time end $isTimeOut")
                if (isTimeOut == null) {
                    block(null)
                }
            }
        }
    }

    suspend fun getSpecificImage(
            timeStamp: Int,
            width: Int,
            height: Int
    ): Bitmap? {
        // Returns null both on timeout and when the stream ended without any frame data.
        val res: Bitmap? = withTimeoutOrNull(5000) { getSpecificImageInternal(timeStamp, width, height) }
        return res
    }

    private suspend fun getSpecificImageInternal(
        timeStamp: Int,
        width: Int,
        height: Int
    ): Bitmap? {
        return suspendCancellableCoroutine { callBack ->
            LogUtil.d(
                TAG,
                "getSpecificImage timeStamp: $timeStamp, [$width x $height]"
            )
            val weakVE = WeakReference(editor)
            // Each non-null callback replaces this value, so when several frames arrive the last
            // one is the result.
            var bmp: Bitmap? = null
            callBack.invokeOnCancellation {
                weakVE.get()?.cancelGetVideoFrames()
                bmp = null
            }
            // getImages runs while the log message is built, so the request starts even when debug
            // logging does nothing; its return value is only logged.
            LogUtil.d(
                TAG,
                "getSpecificImage timeStamp: $timeStamp, [$width x $height], " +
                    editor.getImages(
                        intArrayOf(timeStamp),
                        width,
                        height,
                        VEEditor.GET_FRAMES_FLAGS.GET_FRAMES_MODE_NORMAL,
                        object : VEListener.VEGetImageListener {
                            override fun onGetImageData(
                                data: ByteArray?,
                                index: Int,
                                width: Int,
                                height: Int,
                                timestamp: Float
                            ): Int {
                                LogUtil.d(TAG, "getSpecificImage callback, hasBytes: ${data != null}")
                                if (data != null) {
                                    // The bitmap takes its size from the callback. ARGB_8888 uses
                                    // 4 bytes per pixel, so data must hold width*height*4 bytes,
                                    // for example 20000 bytes for 100x50; copyPixelsFromBuffer
                                    // throws if the buffer is smaller.
                                    bmp = Bitmap.createBitmap(
                                        width,
                                        height,
                                        Bitmap.Config.ARGB_8888
                                    )
                                    bmp?.copyPixelsFromBuffer(ByteBuffer.wrap(data))
                                } else {
                                    // null data marks the end of the frame stream
                                    weakVE.get()?.cancelGetVideoFrames()
                                    LogUtil.d(TAG, "getSpecificImage cancelGetVideoFrames")
                                    // Resumes with the last decoded bitmap, or null if no frame
                                    // data came before the end marker.
                                    callBack.resume(bmp)
                                }
                                return 0
                            }
                        }
                    ).toString() +
                    " end"
            )
        }
    }

    /**
     * callback runs on the proxy's thread after the editor is destroyed and the dispatcher is
     * closed.
     */
    fun destroy(callback: () -> Unit) {
        launch {
            IMAGE_GETTER_MUTEX.withLock {
                LogUtil.d(TAG, "destroy")
                editor.destroy()
                coroutineContext.cancelChildren()
                singleDispatcher.close()
                callback()
            }
        }
    }
}
