/*
 * Lazily builds one OkHttp client and one Retrofit instance, then hands out service proxies that
 * are cached by class name. The first create() call touches retrofit, which resolves baseUrl() and
 * builds okhttpSingleton. Each request then passes the auth, Device-ID and timeout interceptors in
 * that order before the Stetho network interceptor sees it. Because both values are lazy, the host
 * chosen on first use stays fixed for the process even if developer or environment settings change
 * later.
 */
package com.lannerex.supervision.feature.miwear.speechhub.data.retrofit.service

import android.app.Application
import account.AccountManager2
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.xiaomi.aivs.config.ConfigCache
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Retrofit
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

object SummaryRetrofitFactory {

    private const val TAG = "SummaryRetrofitFactory"
    private val context: Application by lazy {
        LibBaseApplication.instance
    }
    private val accountManager: AccountManager2 by lazy {
        AccountManager2
    }

    private val retrofitBuilder by lazy { Retrofit.Builder() }

    private val appEnvironment by lazy {
        DeviceInfo2(context)
    }

    val okhttpSingleton by lazy {
        okhttp3.OkHttpClient.Builder()
                .addNetworkInterceptor(StethoInterceptor())

                .addInterceptor(AuthHeaderInterceptor(
                    context, accountManager,
                    appEnvironment
                ))

                // Tags every request with the id of the bonded device
                .addInterceptor(object : Interceptor{
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // header() replaces any existing Device-ID value; with no bonded device,
                        // the template writes the text null.
                        val newRequest = chain.request()
                            .newBuilder()
                            .header("Device-ID", "${BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId}")
                            .build()
                        return chain.proceed(newRequest)
                    }
                })

                .addInterceptor(TimeoutInterceptor())
                .build()
    }

    /**
     * Retrofit asks converter factories in registration order, so the JSON converter gets first
     * choice before the scalar one.
     */
    val retrofit: Retrofit by lazy{
        retrofitBuilder.baseUrl(baseUrl())
                .addConverterFactory(JsonConverterFactory.create())

                .addConverterFactory(ScalarConverterFactory.create())

                .client(okhttpSingleton)
                .build()
    }

    private val container by lazy { ConcurrentHashMap<String, Any>() }

    // In developer mode the staging host or the configured environment's host is used
    private fun baseUrl(): String {
        // An environment host from the SDK config takes precedence over every developer setting
        // below.
        com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache.envHost()?.let { return it }
        // Only the presence of this key matters, not its stored value. For example, with the key
        // present, StagingAccount false and envDomain 3, the result is the preview4test host.
        return if (MMKVUtils.contains("DevelopModelOpen")) {
            if (MMKVUtils.getBoolean("StagingAccount", false)) "http://api-staging.example" else host()
        } else "https://api.example"
    }

    private fun host(): String {
       // Domain 0 maps to the same production host used outside developer mode, 3 maps to the
       // preview4test host, and any other value maps to the preview host.
       return ConfigCache.envDomain().let { env ->
            when (env) {
                0 -> {
                    "https://api.example"
                }
                3 -> {
                    "https://api-preview4test.example"
                }
                else -> {
                    "https://api-preview.example"
                }
            }.also {
                Timber.tag(TAG).d("getHost called env " + env + ",url " + it)
            }
        }
    }

    /**
     * Returns the cached service instance for [clazz], creating it on first use.
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> create(clazz:Class<T>): T {
        // Entries are keyed by fully qualified class name, and @Synchronized keeps two threads
        // from building separate proxies for the same class.
        val clazzName = clazz.name
        Timber.i("$container haskKey $clazzName")
        return (if (container.containsKey(clazzName)) {
            // If the entry vanished after the containsKey check, this fallback recreates the proxy
            // and stores it.
            container[clazzName] ?: run {
                retrofit.create(clazz).also {
                    container[clazzName] = it as Any
                }
            }
        } else retrofit.create(clazz).also { container[clazzName] = it as Any}) as T

    }

}
