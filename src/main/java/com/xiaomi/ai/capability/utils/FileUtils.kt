/*
 * Deletes files or whole directory trees and reads the duration of an audio file. Both methods log
 * or swallow failures rather than throwing them.
 */
package com.xiaomi.ai.capability.utils

import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.IOException

object FileUtils {
    private const val TAG = "FileUtils"

    /**
     * 删除指定文件
     * 支持删除文件和文件夹
     */
    fun deleteFile(path: String?) {
        if (TextUtils.isEmpty(path)) {
            Log.w(TAG, "path is empty")
            return
        }

        val file = File(path)
        if (!file.exists()) {
            Log.i(TAG, "file is not exist")
            return
        }

        if (file.isFile) {
            val result = file.delete()
            if (!result) {
                Log.w(TAG, "deleteFile fail,file name is ${file.name}")
            }
        } else if (file.isDirectory) {
            val files = file.listFiles()
            if (files == null || files.isEmpty()) {
                val result = file.delete()
                if (!result) {
                    Log.w(TAG, "deleteFile fail without child,file name is ${file.name}")
                }
            } else {
                // Children are removed depth-first before the directory itself, because
                // File.delete only removes empty directories. If a child fails, the later delete
                // of this directory fails too and is logged.
                for (childFile in files) {
                    deleteFile(childFile.path)
                }
                val result = file.delete()
                if (!result) {
                    Log.w(TAG, "deleteFile fail with child,file name is ${file.name}")
                }
            }
        }
    }

    @Throws(IOException::class)
    fun getAudioDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            // The metadata duration is a string in milliseconds, and a missing or non-numeric
            // value gives 0.
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            return duration?.toLongOrNull() ?: 0L
        } catch (ignored: Exception) {

        } finally {
            // The retriever is released on every path, including failures, whose exceptions are
            // swallowed so that the method returns 0.
            retriever.release()
        }
        return 0L
    }

}
