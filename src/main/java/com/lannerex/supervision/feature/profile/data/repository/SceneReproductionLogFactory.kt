/*
 * Builds one shared Retrofit client for the feedback log service and hands out cached API proxies
 * from it. The base URL comes from stored settings and the speech config cache. The OkHttp client
 * adds Stetho network inspection, an auth header interceptor fed by the account manager and device
 * info, and a timeout interceptor. Every piece is lazy, so nothing is read or built until retrofit
 * is first used, and from then on the host stays fixed.
 */
package com.lannerex.supervision.feature.profile.data.repository

import android.app.Application
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.xiaomi.aivs.config.ConfigCache
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import account.AccountManager2
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

object SceneReproductionLogFactory {
    /**
     * This getter recomputes the URL on every read, but it is read only when retrofit is first
     * built. Changing develop mode, the staging flag or the environment afterwards does not move a
     * client that is already built.
     */
    private val baseUrl: String
        get() {
            // The speech services' host setting (env_host_new), when set, names the host. Else, outside
            // develop mode the production host is always used; inside it, the staging flag takes
            // precedence over the configured environment.
            return com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache.envHost() ?: if (MMKVUtils.getBoolean("DevelopModelOpen")) {
                val stagingAccount = MMKVUtils.getBoolean("StagingAccount", false)
                if (stagingAccount) "http://api-staging.assistant.example" else getHost()
            } else {
                "https://api.assistant.example"
            }
        }

    private val context: Application by lazy { LibBaseApplication.instance }
    private val accountManager by lazy {
        AccountManager2
    }

    private val retrofitBuilder by lazy {
        Retrofit.Builder()
    }

    private val okhttpSingleton: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(AuthHeaderInterceptor(context, accountManager, appEnvironment))
            .addInterceptor(TimeoutInterceptor())
            .build()
    }
    private val appEnvironment: DeviceInfo2 by lazy { DeviceInfo2(context) }

    /**
     * Maps the numeric environment from ConfigCache.envDomain to a host. 3 picks the preview4test
     * host and 0 picks production. Any other value, such as 1 or 2, falls back to the preview
     * host.
     */
    private fun getHost(): String {
        val baseUrl: String
        val env = ConfigCache.envDomain()
        when (env) {
            3 -> baseUrl = "https://preview4test-api.assistant.example"
            0 -> baseUrl = "https://api.assistant.example"
            else -> baseUrl = "https://api-preview.assistant.example"
        }
        Timber.d("getHost called env $env,url $baseUrl")
        return baseUrl
    }

    /**
     * Retrofit tries converter factories in the order they were added, so the JSON converter goes
     * first and the scalar converter handles only types the JSON one declines.
     */
    val retrofit: Retrofit by lazy {
        retrofitBuilder.baseUrl(baseUrl)
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(okhttpSingleton)
            .build()
    }

    private val container: MutableMap<String, Any> by lazy { ConcurrentHashMap<String, Any>() }

    /**
     * Proxies are keyed by the interface's class name. The first call for an interface creates its
     * proxy, and every later call returns that same instance. The lock keeps two threads from both
     * creating one.
     */
    @Synchronized
    fun <T> createService(clazz: Class<T>): T {
        val hashKey = clazz.name
        Timber.d("$container haskKey $hashKey")
        var any: Any?
        if (container.containsKey(hashKey)) {
            any = container[hashKey]
            if (any == null) {
                any = retrofit.create(clazz)
                container.put(hashKey, any!!)
            }
        } else {
            any = retrofit.create(clazz)
            container.put(hashKey, any!!)
        }
        return any as T
    }
}
