package com.lannerex.supervision.library.base.customviews.videoseekbar

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/**
 * Fetches the exact frame at a time of a video file (the hardware-decoder path of the thumbnail
 * strips); throws IllegalStateException when no source is set.
 */
class VideoFrameFetcher {
    private var retriever: MediaMetadataRetriever? = null

    fun setDataSource(path: String) {
        release()
        retriever = MediaMetadataRetriever().apply {
            try { setDataSource(path) } catch (e: Exception) { release(); throw e }
        }
    }

    fun getFrameAtTime(timeUs: Long): Bitmap? =
        checkNotNull(retriever) { "no source" }.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)

    fun release() {
        retriever?.release()
        retriever = null
    }
}
