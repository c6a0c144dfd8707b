/*
 * Builds and caches Retrofit service proxies for the service-improvement requests. One OkHttp
 * client carries a Stetho network interceptor plus the auth-header and timeout interceptors. One
 * Retrofit instance is built lazily over that client with the JSON converter, then the scalar
 * converter. The base URL is picked from the speech config host or the MMKV developer flags when
 * that Retrofit instance is first created. getService then hands out one proxy per interface class
 * name, kept in a shared concurrent map.
 */
package com.lannerex.supervision.feature.profile.data.repository

import android.app.Application
import account.AccountManager2
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/**
 * 服务改善模块网络请求工厂
 */
internal object ServiceImprovementFactory {
    private val context: Application by lazy {
        LibBaseApplication.instance
    }

    private val accountManager: AccountManager2 by lazy {
        AccountManager2
    }

    private val retrofitBuilder: Retrofit.Builder by lazy {
        Retrofit.Builder()
    }

    private val appEnvironment: DeviceInfo2 by lazy {
        DeviceInfo2(context)
    }

    // OkHttp客户端单例
    val okhttpSingleton: okhttp3.OkHttpClient by lazy {
        // Network interceptors run after application interceptors, so Stetho sees the request as
        // the two application interceptors below leave it.
        okhttp3.OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(AuthHeaderInterceptor(context, accountManager, appEnvironment))
        .addInterceptor(TimeoutInterceptor())
            .build()
    }

    /**
     * This is the only place that reads baseUrl, so the host is fixed for the process once the
     * first service is built. MMKV flag changes made later do not reach existing proxies. Retrofit
     * asks converter factories in the order they were added, so JSON is tried before scalar.
     */
    val retrofit: Retrofit by lazy {
        retrofitBuilder
            .baseUrl(baseUrl)
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(okhttpSingleton)
            .build()
    }

    // service map for services container
    private val container: MutableMap<String, Any> by lazy {
        ConcurrentHashMap()
    }

    /**
     * The choice runs in order. A non-null ConfigCache host wins outright. Otherwise, with
     * DevelopModelOpen off, the production address is returned. With it on, StagingAccount true
     * picks staging, and anything else picks preview. For example, DevelopModelOpen=true and
     * StagingAccount=false give the preview address.
     */
    private fun selectBaseUrl(): String {
        // The speech services' host setting (ConfigCache.envHost), when set, names the host.
        ConfigCache.envHost()?.let { return it }
        return if (MMKVUtils.getBoolean("DevelopModelOpen")) {
            if (MMKVUtils.getBoolean("StagingAccount", false)) {
                "http://nlp-staging.example"
            } else {
                // 非 staging 时一律使用 preview 地址
                MMKVUtils.getBoolean("PreviewAccount", false)
                "https://nlp-preview.example"
            }
        } else {
            "https://nlp.example"
        }
    }

    private val baseUrl: String get() = selectBaseUrl()

    @Synchronized
    fun <T> getService(clazz: Class<T>): T {
        val className = clazz.name
        Timber.i(container.toString() + " haskKey " + className)
        var service: Any?
        if (container.containsKey(className)) {
            service = container[className]
            if (service == null) {
                val create = retrofit.create(clazz)
                service = create
                container[className] = create!!
            }
        } else {
            val create = retrofit.create(clazz)
            service = create
            container[className] = create!!
        }
        // The cast is unchecked, but every entry is stored under clazz.name from
        // retrofit.create(clazz), so the value under that key has type T.
        return service as T
    }
}
