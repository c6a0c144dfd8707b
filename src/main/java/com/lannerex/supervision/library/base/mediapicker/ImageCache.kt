/*
 * Process-wide bitmap cache keyed by file path, evicting least recently used entries once their
 * total size passes one eighth of the maximum heap.
 */
package com.lannerex.supervision.library.base.mediapicker

import android.graphics.Bitmap
import android.util.LruCache

object ImageCache {
    // 初始化 LruCache
    private val cacheSize = (Runtime.getRuntime().maxMemory() / 8).toInt() // 使用1/8的内存
    private val bitmapCache = BitmapCache(cacheSize)

    private fun prepare() {

    }

    private class BitmapCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
        /**
         * Counting bytes makes the limit a byte budget; e.g. a 256 MB max heap gives 32 MB.
         */
        override fun sizeOf(key: String, bitmap: Bitmap): Int {
            return bitmap.byteCount
        }

        fun clearAll() {
            evictAll()
        }
    }

    fun clear() {
        bitmapCache.clearAll()
    }

    fun getBitmap(key: String): Bitmap? {
        return bitmapCache.get(key)
    }

    fun putBitmap(key: String, bitmap: Bitmap) {
        bitmapCache.put(key, bitmap)
    }
}
