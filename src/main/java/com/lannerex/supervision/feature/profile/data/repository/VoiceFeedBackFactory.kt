/*
 * Builds one shared Retrofit client and hands out cached service proxies created from it. The
 * OkHttp client, the Retrofit instance and the base URL are each resolved lazily on first use, so
 * the host that getBaseUrl picks at that moment stays fixed for the rest of the process.
 * createService is the entry point. Its first call for an interface forces retrofit, which in turn
 * builds okhttpSingleton, and later calls for the same interface return the stored proxy.
 */
package com.lannerex.supervision.feature.profile.data.repository

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import account.AccountManager2
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

object VoiceFeedBackFactory {

    private val context by lazy { LibBaseApplication.instance }
    private val accountManager by lazy { AccountManager2 }
    private val retrofitBuilder by lazy { Retrofit.Builder() }
    private val appEnvironment by lazy { DeviceInfo2(context) }

    /**
     * Application interceptors run in the order they are added: the auth header interceptor, then
     * logging, then TimeoutInterceptor. Stetho is a network interceptor, so it sees the request
     * after all of them.
     */
    private val okhttpSingleton: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(AuthHeaderInterceptor(context, accountManager, appEnvironment))
        builder.addInterceptor(
            HttpLoggingInterceptor().apply {
                // Only debuggable builds log the requests, which carry the headers added above.
                level = if (appEnvironment.isDebugEnv()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }
        )

        builder
            .addInterceptor(TimeoutInterceptor())
            .build()
    }

    /**
     * JsonConverterFactory is registered before ScalarConverterFactory, and Retrofit asks the
     * factories in that order, so the JSON factory gets the first pick for each body type.
     */
    val retrofit: Retrofit by lazy {
        retrofitBuilder
            .baseUrl(getBaseUrl())
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(okhttpSingleton)
            .build()
    }

    private val container by lazy { ConcurrentHashMap<String, Any>() }

    // The speech services' host setting (ConfigCache.envHost), when set, names the host.
    private fun getBaseUrl() = ConfigCache.envHost() ?: if (MMKVUtils.getBoolean("DevelopModelOpen")) {
        // The staging flag is checked first, so with develop mode and StagingAccount both on,
        // staging wins over preview.
        if (MMKVUtils.getBoolean("StagingAccount", false)) {
            "https://api-staging.service.example"
        } else {
            // preview is used whenever staging is off in develop mode
            MMKVUtils.getBoolean("PreviewAccount", false)
            "https://api-preview.service.example"
        }
    } else {
        "https://api.service.example"
    }

    @Synchronized
    fun <T : Any?> createService(clazz: Class<T>): T {
        val hashKey = clazz.name
        Timber.d("$container haskKey $hashKey")
        var cached = container[hashKey]
        var service = if (cached != null) {
            cached
        } else {
            retrofit.create(clazz).also {
                container[hashKey] = it!!
            }
        }
        return service as T
    }
}
