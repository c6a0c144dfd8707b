package com.bytedance.ies.nle.mediapublic.util

import android.media.MediaMetadataRetriever
import java.io.File

/**
 * Stand-in for the media probe of the closed NLE public layer (native library not available):
 * reads an audio file's duration (ms) through the platform's MediaMetadataRetriever.
 */
object MediaUtils {
    fun getAudioFileInfo(path: String): AudioMetaDataInfo? {
        if (!File(path).isFile) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull()
            duration?.takeIf { it > 0 }?.let { AudioMetaDataInfo(it) }
        } catch (e: RuntimeException) {
            null
        } finally {
            runCatching { retriever.release() }
        }
    }
}
