package com.bytedance.ies.cutsame.prepare

import android.content.Context
import java.io.File

/*
 * Stand-in for the media preparation of the closed template SDK (its native transcoder is not
 * available). Nothing is transcoded, resized or reversed: every item keeps its own file
 * (process = false) and the run succeeds; a cancelled run reports onCancel.
 */

/** A picked media file; mediaType 0 is a photo, 1 a video. process tells whether path was rewritten. */
data class PrepareMediaItem(var path: String, val mediaType: Int, var process: Boolean = false)

data class PrepareFailureMessage(val failCode: Int, val failMessage: String)

object PathHelper {
    /** Makes sure the preparation work space exists. */
    fun checkWorkSpace(context: Context): File =
        File(context.cacheDir, "cut_prepare").apply { if (!exists()) mkdirs() }
}

object MediaPrepareHelper {
    interface PrepareCallback {
        fun onCancel()

        fun onFailed(failure: PrepareFailureMessage)

        fun onProgress(progress: Int)

        fun onSucceed(mediaList: MutableList<PrepareMediaItem>)
    }

    @Volatile
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    fun prepare(
        context: Context,
        reverseList: List<Boolean>,
        items: MutableList<PrepareMediaItem>,
        callback: PrepareCallback
    ) {
        cancelled = false
        items.forEachIndexed { index, item ->
            if (cancelled) {
                callback.onCancel()
                return
            }
            item.process = false
            callback.onProgress((index + 1) * 100 / items.size)
        }
        callback.onSucceed(items)
    }
}
