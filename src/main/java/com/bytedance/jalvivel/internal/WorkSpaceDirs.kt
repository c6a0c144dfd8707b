/*
 * Resolves a working directory for a name. It prefers app-specific external storage when that
 * storage is emulated, otherwise uses internal filesDir, and then makes sure the directory exists.
 */
package com.bytedance.jalvivel.internal

import android.os.Environment
import java.io.File

object WorkSpaceDirs {
    private fun isExternalStorageEmulated(): Boolean =
        Environment.isExternalStorageEmulated()

    fun getWorkSpace(name: String): String {
        val externalFilesDir =
            when {
                // getExternalFilesDir can return null, and that case also falls back to filesDir
                // below.
                isExternalStorageEmulated() ->
                    try {
                        JALVIVELImpl.context.getExternalFilesDir(name)
                    } catch (e: Exception) {
                        JALVIVELImpl.context.filesDir
                    }?.absolutePath
                else -> null
            }
        // The result of the ensure call is ignored, so the path is returned even if mkdirs fails.
        return (externalFilesDir ?: JALVIVELImpl.context.filesDir.absolutePath).apply {
            ensureDirectoryPath(this)
        }
    }

    /**
     * True if the path already exists, even as a plain file; otherwise the result of mkdirs.
     */
    fun ensureDirectory(p: File): Boolean = p.exists() || p.mkdirs()

    fun ensureDirectoryPath(path: String?): Boolean = ensureDirectory(File(path))
}
