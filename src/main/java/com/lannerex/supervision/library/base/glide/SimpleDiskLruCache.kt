/*
 * Persists strings and Gson-serialized objects in a Glide DiskLruCache under the app files
 * directory, with one value per key and a 50 MiB cap. The typed get and put switch to the IO
 * dispatcher. put turns non-string values into JSON before writing, and get parses the JSON back,
 * returning null when parsing throws.
 */
package com.lannerex.supervision.library.base.glide

import android.content.Context
import com.bumptech.glide.disklrucache.DiskLruCache
import com.google.gson.reflect.TypeToken
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class SimpleDiskLruCache constructor(context: Context) {
    companion object {
        const val VALUE_COUNT = 1
        /**
         * 50 * 1024 * 1024 = 52,428,800 bytes; beyond this the least recently used entries are
         * evicted.
         */
        const val MAX_CACHE_SIZE = 50L * 1024 * 1024
        /**
         * DiskLruCache deletes the existing cache when the stored version differs, so changing
         * this value clears all entries.
         */
        const val CACHE_VERSION = 202112
    }

    @PublishedApi
    internal val diskLruCache = DiskLruCache.open(File(context.filesDir, "disk_lru_cache"), CACHE_VERSION, VALUE_COUNT, MAX_CACHE_SIZE)

    private suspend fun getStringSync(key: String) = withContext(Dispatchers.IO) {
        diskLruCache[key]?.getString(0).orEmpty()
    }

    @Throws(IOException::class)
    fun getString(key: String) = diskLruCache[key]?.getString(0).orEmpty()

    private fun putString(key: String, value: String) {
        // 存储空间不足时不写入
        if (FileAndDirUtils.getAvailableStorageGb(LibBaseApplication.instance) <= 0) {
            return
        }
        // Any exception from editing, writing or committing is caught and printed, so a failed
        // write is lost without reaching the caller.
        runCatching {
            diskLruCache.edit(key)
                .also { it.set(0, value) }
                .commit()
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * The reified T lets TypeToken keep generic arguments such as List element types; an empty
     * string from a missing key parses to null.
     */
    suspend inline fun <reified T> get(key: String): T? = withContext(Dispatchers.IO) {
        try {
            val json = getString(key)
            GsonUtils2.customGson?.fromJson(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun <T> put(key: String, value: T) = withContext(Dispatchers.IO) {
        if (value is String) putString(key, value)
        else putString(key, GsonUtils2.toJson3(value))
    }

}
