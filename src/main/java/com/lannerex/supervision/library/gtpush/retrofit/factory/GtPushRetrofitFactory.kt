/*
 * Builds one shared Retrofit instance on top of a single OkHttp client, and caches each service
 * proxy it makes under the interface's class name. Every lazy property starts on first use, so
 * LibBaseApplication.instance must already be set before retrofit or createService is first
 * touched. The client chains a Stetho network interceptor with five application interceptors,
 * which get the context, AccountManager2 and a DeviceInfo2 built from that context. The retrofit
 * property reads baseUrl only once, when it is built, so a later change in HostConfig does not
 * reach it.
 */
package com.lannerex.supervision.library.gtpush.retrofit.factory

import android.app.Application
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.net.retrofit.HostConfig
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.AccountCookieInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.ReceivedCookieInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.UrlRewriteInterceptor
import account.AccountManager2
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

object GtPushRetrofitFactory {
    /**
     * Resolved on first access, not when the object is loaded, so the application must exist by
     * then.
     */
    private val context: Application by lazy { LibBaseApplication.instance }
    private val accountManager by lazy { AccountManager2 }
    private val retrofitBuilder: Retrofit.Builder by lazy {
        Retrofit.Builder()
    }
    private val appEnvironment: DeviceInfo2 by lazy { DeviceInfo2(context) }
    /**
     * Application interceptors run in the order they are added, from account cookie to URL
     * rewrite, before the Stetho network interceptor sees the request on the wire.
     */
    private val okhttpSingleton: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(
                AccountCookieInterceptor(
                    context,
                    accountManager
                )
            )
            .addInterceptor(AuthHeaderInterceptor(context, accountManager, appEnvironment))
            .addInterceptor(ReceivedCookieInterceptor(context))
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(UrlRewriteInterceptor())
        builder.build()
    }
    /**
     * Retrofit tries converter factories in the order added, so JsonConverterFactory gets the
     * first chance at each type and ScalarConverterFactory only handles what it declines.
     */
    val retrofit: Retrofit by lazy {
        retrofitBuilder
            .baseUrl(baseUrl)
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(okhttpSingleton)
            .build()
    }

    /**
     * Computed again and logged on every read, but retrofit captures the value once, when it is
     * first built.
     */
    val baseUrl: String
        get() {
            Timber.d("baseUrl called >> hostURL:${HostConfig.getBaseUrl()}")
            return HostConfig.getBaseUrl()
        }

    /**
     * Used as a cache of Retrofit proxies, keyed by class name, that lives as long as the process.
     */
    private val container: ConcurrentHashMap<String, Any> by lazy {
        ConcurrentHashMap<String, Any>()
    }

    /**
     * The lock on the object makes the lookup and the put one step, so two threads asking for the
     * same interface get the same proxy.
     */
    @Synchronized
    fun <T> createService(clazz: Class<T>): T {
        // The binary name is the key; for example, an interface Api nested in Outer gives
        // "pkg.Outer$Api".
        val hashKey = clazz.name
        Timber.d("$container haskKey $hashKey")
        var `object`: Any?
        if (container.containsKey(hashKey)) {
            `object` = container[hashKey]
            if (`object` == null) {
                `object` = retrofit.create(clazz)
                container[hashKey] = `object`!!
            }
        } else {
            `object` = retrofit.create(clazz)
            container[hashKey] = `object`!!
        }
        // The cast is unchecked, but the stored value was created from a class with this same
        // name.
        return `object` as T
    }
}
