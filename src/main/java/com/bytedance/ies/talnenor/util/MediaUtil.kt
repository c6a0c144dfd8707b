package com.bytedance.ies.talnenor.util

import android.content.Context
import android.media.MediaMetadataRetriever

/**
 * Size, rotation and duration (ms) of a video file; all zero when the file can't be read.
 */
data class VideoMetaDataInfo(
    val width: Int = 0,
    val height: Int = 0,
    val rotation: Int = 0,
    val duration: Int = 0
)

fun fileInfo(context: Context, path: String): VideoMetaDataInfo = MediaUtil.getRealVideoMetaDataInfo(context, path)

object MediaUtil {
    fun getRealVideoMetaDataInfo(context: Context, path: String): VideoMetaDataInfo {
        val retriever = runCatching { FileUtils.getMediaMetadataRetriever(context, path) }.getOrNull()
            ?: return VideoMetaDataInfo()
        return try {
            fun key(k: Int) = retriever.extractMetadata(k)?.toIntOrNull() ?: 0
            VideoMetaDataInfo(
                width = key(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                height = key(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                rotation = key(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION),
                duration = key(MediaMetadataRetriever.METADATA_KEY_DURATION)
            )
        } catch (e: RuntimeException) {
            VideoMetaDataInfo()
        } finally {
            runCatching { retriever.release() }
        }
    }
}
