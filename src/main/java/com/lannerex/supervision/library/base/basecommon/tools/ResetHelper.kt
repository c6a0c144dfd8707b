package com.lannerex.supervision.library.base.basecommon.tools

import android.content.Context

/**
 * Clears what the app keeps locally: the key-value store and the cache directory.
 */
object ResetHelper {
    fun clearAll(context: Context) {
        MMKVUtils.clearAll2()
        context.cacheDir.deleteRecursively()
    }
}
