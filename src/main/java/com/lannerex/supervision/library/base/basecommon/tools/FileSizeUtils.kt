/*
 * Measures how many bytes files and directory trees take on disk, and turns a byte count into a
 * short readable string. getPathSize is the shared recursive core: getAppStorageSize sums it over
 * the app's file and cache directories, and getChildDirSizes maps each direct subdirectory to its
 * total. formatFileSize stands alone and only formats a number.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.content.Context
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import timber.log.Timber
import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * 文件大小转换
 */
object FileSizeUtils {
    /**
     * Picks the largest unit whose value is at least 1 and keeps up to two decimals. For example,
     * 1536 gives kb = 1.5 and mb below 1, so the result is "1.5 KB". Values under 1024, including
     * negative ones, print as raw bytes with " B".
     */
    fun formatFileSize(fileSize: Long): String {
        return try {
            val df: NumberFormat = DecimalFormat("#.##")
            val fileSizeString: String
            val kb = fileSize / 1024.0 // to KB
            val mb = kb / 1024 // to MB
            val gb = mb / 1024 // to GB
            if (gb >= 1) {
                fileSizeString = df.format(gb) + " GB"
            } else if (mb >= 1) {
                fileSizeString = df.format(mb) + " MB"
            } else if (kb >= 1) {
                fileSizeString = df.format(kb) + " KB"
            } else {
                fileSizeString = fileSize.toString() + " B"
            }
            fileSizeString
        } catch (e: Exception) {
            "error"
        }
    }

    // 获取应用总大小
    fun getAppStorageSize(context: Context): Long {
        var totalSize: Long = 0
        // listOfNotNull drops any directory the context returns as null. totalSize accumulates as
        // it goes, so an exception partway through returns the part already summed.
        try {
            // 递归计算各个目录的大小
            listOfNotNull(context.filesDir, context.cacheDir, context.getExternalCacheDir(), context.getExternalFilesDir(""))
                .forEach { filePath ->
                    totalSize += getPathSize(filePath.absolutePath)
                }

        } catch (e: Exception) {
            Timber.e("getAppStorageSize${e.toLogString()}:")
        }

        return totalSize
    }

    // 递归计算某路径下的总大小
    fun getPathSize(filePath: String): Long {
        val file = File(filePath)
        // A missing path counts as 0, so a deleted file or directory adds nothing to a parent's
        // total.
        if (!file.exists()) return 0
        return if (file.isFile) {
            file.length()
        } else {
            var size: Long = 0
            // listFiles returns null for a directory it cannot list, and that directory then
            // contributes 0.
            file.listFiles()?.forEach { childFile ->
                size += getPathSize(childFile.absolutePath)
            }
            size
        }
    }

    // 返回各个目录的大小
    fun getChildDirSizes(rootDir: File): Map<String, Long> {
        val dirSizes = mutableMapOf<String, Long>()

        // 检查目录是否存在且为目录类型
        if (!rootDir.exists() || !rootDir.isDirectory) {
            // A missing root or a plain file yields an empty map rather than an error.
            return dirSizes
        }

        // 遍历rootDir下的一级子文件夹
        rootDir.listFiles()?.forEach { childFile ->
            // 检查子文件是否为目录
            if (childFile.isDirectory) {
                // Only directories are entered in the map. Plain files lying directly under
                // rootDir are not counted anywhere.
                val childDirName = childFile.name
                val childDirSize = getPathSize(childFile.absolutePath)
                dirSizes[childDirName] = childDirSize
            }
        }

        return dirSizes
    }
}
