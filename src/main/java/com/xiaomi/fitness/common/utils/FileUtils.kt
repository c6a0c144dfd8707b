package com.xiaomi.fitness.common.utils

import java.io.File

object FileUtils {

    /** The whole file as UTF-8 text, or null when there is no such file. */
    @JvmStatic
    fun loadFromFile(path: String?): String? {
        val file = File(path ?: return null)
        return if (file.isFile) file.readText() else null
    }
}
