package com.xiaomi.fitness.common.utils

import java.io.Closeable
import java.io.IOException

object IOUtils {

    /** Closes the stream if there is one, ignoring an IOException from the close. */
    @JvmStatic
    fun closeSilently(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
