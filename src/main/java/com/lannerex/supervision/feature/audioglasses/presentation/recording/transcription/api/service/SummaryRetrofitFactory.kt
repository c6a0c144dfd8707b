/*
 * Builds one lazily created Retrofit client for the summary service and hands out cached service
 * proxies made from it. The first createService call builds retrofit, which builds the OkHttp
 * client and reads baseUrl once, so host settings changed later don't reach it. Proxies are kept
 * in a concurrent map keyed by interface class name.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.service

import account.AccountManager2
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.xiaomi.aivs.config.ConfigCache
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

object SummaryRetrofitFactory {
    private const val TAG = "SummaryRetrofitFactory"
    private val context by lazy { LibBaseApplication.instance }
    private val accountManager by lazy { AccountManager2 }
    private val retrofitBuilder by lazy { Retrofit.Builder() }
    private val appEnvironment by lazy { DeviceInfo2(context) }

    /**
     * Has no backing field, so each read re-runs selectBaseUrl, but it is read only when retrofit
     * is first built.
     */
    private val baseUrl: String
        get() = selectBaseUrl()

    val okhttpSingleton: OkHttpClient by lazy {
        // The auth and timeout interceptors run as application interceptors in that order, and
        // Stetho, as a network interceptor, sees each request after them.
        OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(AuthHeaderInterceptor(context, accountManager, appEnvironment))
            .addInterceptor(TimeoutInterceptor())
            .build()
    }

    val retrofit: Retrofit by lazy {
        retrofitBuilder
            .baseUrl(baseUrl)
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(okhttpSingleton)
            .build()
    }

    private val container: MutableMap<String, Any> by lazy {
        ConcurrentHashMap<String, Any>()
    }

    // Keeps one service instance per interface class.
    @Synchronized
    fun <T> createService(clazz: Class<T>): T {
        val hashKey = clazz.name
        Timber.i(container.toString() + " haskKey " + hashKey)
        // On a hit the stored proxy is returned; on a miss retrofit.create makes one and stores
        // it, and @Synchronized stops two threads from both creating one for the same class.
        return if (container.containsKey(hashKey)) {
            container.get(hashKey) ?: retrofit.create(clazz).let {
                container.set(hashKey, it!!)
                it
            }
        } else {
            retrofit.create(clazz).let {
                container.set(hashKey, it!!)
                it
            }
        } as T
    }

    // The development setting's host (env_host_new) comes first; developer mode may switch to the staging host or the
    // configured environment host.
    private fun selectBaseUrl(): String {
        // Any non-null host from this ConfigCache wins over both developer settings.
        com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache.envHost()?.let { return it }
        return if (MMKVUtils.getBoolean("DevelopModelOpen")) {
            val staging = MMKVUtils.getBoolean("StagingAccount", false)
            if (staging) "http://staging.summary.example" else resolveEnvHost()
        } else {
            "https://summary.example"
        }
    }

    private fun resolveEnvHost(): String {
        val env = ConfigCache.envDomain()
        // Example: env 0 gives the same host as the non-developer default, 3 gives the test
        // preview host, and any other value, such as 1, gives the preview host.
        val url = when (env) {
            0 -> "https://summary.example"
            3 -> "https://preview4test.summary.example"
            else -> "https://preview.summary.example"
        }
        Timber.tag(TAG).d("getHost called env $env,url $url")
        return url
    }
}
