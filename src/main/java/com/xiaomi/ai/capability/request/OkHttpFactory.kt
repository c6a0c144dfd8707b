/*
 * Lazily builds three OkHttp clients that share a logging interceptor and differ only in timeouts:
 * 30 s for all three timeouts, a 30 s connect with 5-minute read and write, and 15 s throughout.
 * Each client is created on first access and the same instance is reused afterwards.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.interceptor.NetworkLoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

public object OkHttpFactory {
    public val fdsClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(NetworkLoggingInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The long read and write limits allow slow transfers of large bodies, while connecting still
     * fails after 30 s.
     */
    public val largeFileTransferClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(NetworkLoggingInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES) // 长读取超时设置为 5 分钟
            .writeTimeout(5, TimeUnit.MINUTES) // 写入超时也设置为 5 分钟
            .build()
    }

    public val normalClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(NetworkLoggingInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
    }
}
