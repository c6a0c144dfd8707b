/*
 * Builds one shared HTTP client and one Retrofit instance on first use, then hands out Retrofit
 * service proxies, creating each service type once and caching it by class name. A call to
 * getOrCreateService pulls in getRetrofit, which builds the client. Building the client in turn
 * lazily resolves the application context, the account manager and DeviceInfo2. The base URL is
 * read from HostConfig only when the Retrofit instance is first built, so later changes there do
 * not reach any service created here.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.service

import account.AccountManager2
import android.app.Application
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.net.retrofit.HostConfig
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import timber.log.Timber

object UpdateGuideItemRetrofitFactory {
    private val contextLazy by lazy {
        LibBaseApplication.instance
    }
    private val accountManagerLazy by lazy { AccountManager2 }
    private val retrofitBuilderLazy by lazy { Retrofit.Builder() }
    /**
     * Read only inside retrofitLazy, so although this is a getter, its value takes effect once.
     */
    private val baseUrl: String
        get() = getServerUrl()
    private val accountManager: AccountManager2
        get() = accountManagerLazy
    private val appEnvironmentLazy by lazy {
        DeviceInfo2(context)
    }
    private val appEnvironment: DeviceInfo2
        get() = appEnvironmentLazy
    /**
     * OkHttp runs the application interceptors in the order added, auth headers before timeouts,
     * and Stetho then sees each request at the network level.
     */
    private val okhttpSingletonLazy: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(
                AuthHeaderInterceptor(context, accountManager, appEnvironment)
            )
            .addInterceptor(TimeoutInterceptor())
            .build()
    }
    /**
     * Retrofit tries converter factories in the order added, so the scalar converter handles only
     * types the JSON converter declines.
     */
    private val retrofitLazy by lazy {
        retrofitBuilder
            .baseUrl(baseUrl)
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(
                getOkhttpClient()
            )
            .build()
    }
    private val containerLazy by lazy { ConcurrentHashMap<String, Any?>() }

    // Creates each Retrofit service once and caches it by class name
    @Synchronized
    fun <T> getOrCreateService(clazz: Class<T>): T {
        val className = clazz.name
        // Logs the whole cache contents on every call.
        Timber.i(container.toString() + " haskKey " + className)
        return if (container.containsKey(className)) {
            container[className] as T? ?: getRetrofit().create(clazz).also {
                container[className] = it
            }
        } else {
            getRetrofit().create(clazz).also { container[className] = it }
        }
    }

    private fun getServerUrl(): String = HostConfig.getBaseUrl()

    private val container: MutableMap<String, Any?>
        get() = containerLazy

    private val context: Application
        get() = contextLazy

    private val retrofitBuilder: Retrofit.Builder
        get() = retrofitBuilderLazy

    fun getOkhttpClient(): OkHttpClient {
        return okhttpSingletonLazy
    }

    fun getRetrofit(): Retrofit {
        return retrofitLazy
    }

}
