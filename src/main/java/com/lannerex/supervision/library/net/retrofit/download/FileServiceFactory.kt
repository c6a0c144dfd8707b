/*
 * Builds and caches FileService instances keyed by a timeout in seconds, each on its own
 * OkHttpClient whose connect, read and write timeouts all use that value. getFileService returns
 * the cached service or builds one with the download header interceptor and TimeoutInterceptor,
 * using the base URL HostConfig gives at build time. removeFileService and clearCache drop
 * entries, so the next call for that timeout builds a new service.
 */
package com.lannerex.supervision.library.net.retrofit.download

import com.lannerex.supervision.library.net.retrofit.HostConfig
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object FileServiceFactory {

    // 按超时时间缓存 FileService，按访问顺序淘汰，最多保留 MAX_ENTRIES 个
    private val cache = object : LinkedHashMap<Long, FileService>(MAX_ENTRIES, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, FileService>): Boolean {
            return size > MAX_ENTRIES
        }
    }

    private val lock = Any()

    private fun buildRetrofit(
        timeOutSec: Long,
    ): Retrofit {

        val builder = OkHttpClient.Builder()
            .connectTimeout(timeOutSec, TimeUnit.SECONDS)
            .readTimeout(timeOutSec, TimeUnit.SECONDS)
            .writeTimeout(timeOutSec, TimeUnit.SECONDS)

        builder.addInterceptor(DownloadHeaderInterceptor())
        builder.addInterceptor(TimeoutInterceptor())

        val httpClient: OkHttpClient = builder.build()

        return Retrofit.Builder()
            .client(httpClient)
            .baseUrl(HostConfig.getBaseUrl())
            .build()
    }

    fun getFileService(timeOutSec: Long): FileService {
        // Lookups hold the lock too, because a get on an access-ordered LinkedHashMap reorders its
        // entries, which is a structural change.
        val result = synchronized(lock) {
            cache[timeOutSec] ?: buildRetrofit(timeOutSec).create(FileService::class.java).also {
                cache[timeOutSec] = it
            }
        }
        return result
    }

    fun removeFileService(timeOutSec: Long) {
        synchronized(lock) {
            cache.remove(timeOutSec)
        }
    }

    fun clearCache() {
        synchronized(lock) {
            cache.clear()
        }
    }

    private const val MAX_ENTRIES = 5
}
