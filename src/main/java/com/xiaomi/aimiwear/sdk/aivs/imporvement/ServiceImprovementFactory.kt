/*
 * Builds one Retrofit instance, on first use, on top of one OkHttpClient that adds MiWear private
 * headers. provideService then creates a proxy for each service interface and caches it by class
 * name. The host is read from ConfigCache only once, when retrofit is first accessed.
 */
package com.xiaomi.aimiwear.sdk.aivs.imporvement

import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.net.interceptor.MiWearHeaderInterceptorPrivate
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.ConcurrentHashMap

object ServiceImprovementFactory {
    private val retrofitBuilder by lazy { Retrofit.Builder() }
    val okhttpSingleton: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(MiWearHeaderInterceptorPrivate())
            .build()
    }
    /**
     * baseUrl() runs only at the first access, so later changes to the ConfigCache environment
     * never reach this instance. The scalars converter is registered first, so String and
     * primitive bodies are handled as plain text before Moshi is tried.
     */
    val retrofit: Retrofit by lazy {
        retrofitBuilder
            .baseUrl(baseUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .client(okhttpSingleton)
            .build()
    }
    private val container by lazy { ConcurrentHashMap<String, Any>() }

    @Synchronized
    fun <T> provideService(clazz: Class<T>): T {
        aiLogi("$container haskKey ${clazz.name}")
        // @Synchronized means each interface name triggers retrofit.create at most once. Repeat
        // calls return the same proxy through an unchecked cast to T.
        return container.getOrPut(clazz.name, {
            retrofit.create(clazz)
        }) as T
    }

    // Picks the service host for the configured environment.
    private fun baseUrl(): String {
        // A non-null envHost overrides everything. Otherwise the domain code picks a host, for
        // example 3 selects the test preview URL, and any code not listed falls through to
        // staging.
        return ConfigCache.envHost() ?: when (ConfigCache.envDomain()) {
            1 -> "https://nlp-preview.example"
            3 -> "http://preview-test.example"
            0 -> "https://nlp.example"
            else -> "http://nlp-staging.example"
        }
    }
}
