/*
 * Keeps values on disk under string keys in a DiskLruCache under the app's files directory. put
 * runs on the IO dispatcher and stores Strings as they are and other values as JSON, in the
 * entry's single value slot. get reads that slot back on the IO dispatcher and parses it with Gson
 * into the requested type, returning null on any exception.
 */
package com.xiaomi.aimiwear_ui.glide

import android.content.Context
import com.bumptech.glide.disklrucache.DiskLruCache
import com.google.gson.reflect.TypeToken
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear_ui.utils.FileAndDirUtils
import com.xiaomi.aimiwear_ui.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 简单的磁盘持久化缓存，非InMemoryCache
 *
 */
class SimpleDiskLruCache(context: Context) {

    companion object {
        /**
         * Passed to DiskLruCache as the app version; opening with a different value discards
         * entries written before.
         */
        const val VERSION = 202112
        const val VALUE_COUNT = 1 // 每个缓存key，保存几份value
        /**
         * 50 MiB limit; past it, least recently used entries are evicted.
         */
        const val MAX_SIZE = 50 * 1024 * 1024L
    }

    @PublishedApi
    internal val cache: DiskLruCache =
        DiskLruCache.open(File(context.filesDir, "simple_disk_lru_cache"), VERSION, VALUE_COUNT, MAX_SIZE)

    /**
     * 获取对应key的缓存对象
     *
     * @param key 对应的key，就是一个字符串标识
     */
    suspend inline fun <reified T> get(key: String): T? {
        return withContext(Dispatchers.IO) {
            try {
                val value = getString(key)
                // The anonymous TypeToken keeps the reified T's generic arguments, so types such
                // as lists parse correctly.
                JsonUtils.mMapGson?.fromJson(value, object : TypeToken<T>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 获得对应key的缓存值
     *
     * @param key 对应的key，就是一个字符串标识
     * @return 得到的对应key的缓存值
     */
    fun getString(key: String): String {
        // Index 0 is the only slot, since VALUE_COUNT is 1; a missing key gives "".
        return cache.get(key)?.getString(0) ?: ""
    }

    /**
     * 获得对应key的缓存值
     *
     * @param key 对应的key，就是一个字符串标识
     * @return 得到的对应key的缓存值
     */
    private suspend fun getStringSync(key: String): String {
        return withContext(Dispatchers.IO) {
            cache.get(key)?.getString(0) ?: ""
        }
    }

    /**
     * 设置对应key的对应对象
     *
     * @param key   对应的key，就是一个字符串标识
     * @param value 对应要保存的对象
     */
    suspend fun <T> put(key: String, value: T) {
        withContext(Dispatchers.IO) {
            if (value is String) putString(key, value) else putString(
                key,
                JsonUtils.toJson(value)
            )
        }
    }

    /**
     * 设置对应key的对应字符串
     *
     * @param key    对应的key，就是一个字符串标识
     * @param string 对应要保存的字符串
     */
    private fun putString(key: String, string: String) {
        // Writes are skipped when the reported free space is zero or less.
        if (FileAndDirUtils.leftAvaiableSpace(LibContextHolder.context) <= 0f) return
        kotlin.runCatching {
            // edit can return null while the entry is already being edited; the resulting
            // exception is caught and printed, and the write is dropped.
            cache.edit(key).apply {
                set(0, string)
            }.commit()
        }.onFailure {
            it.printStackTrace()
        }
    }

}
