/*
 * Builds one shared OkHttpClient and one Retrofit instance, each created lazily on first use, and
 * hands out service proxies cached per interface. The base URL is read from HostConfig only when
 * retrofit is first accessed, so later HostConfig changes do not alter it. createService keeps
 * each proxy in a map keyed by interface name, so repeated calls for the same interface return the
 * same object.
 */
package com.lannerex.supervision.library.net.retrofit

import android.app.Application
import account.AccountManager2
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.AccountCookieInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.HostChangeInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.ReceivedCookieInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.UrlRewriteInterceptor
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import timber.log.Timber

object RetrofitFactory {

    private val context: Application by lazy { LibBaseApplication.instance }
    private val accountManager by lazy { AccountManager2 }
    private val retrofitBuilder by lazy { Retrofit.Builder() }
    private val appEnvironment by lazy { DeviceInfo2(context) }

    /**
     * Application interceptors run in the order they are added, each seeing the request as changed
     * by those above it; Stetho is a network interceptor, so it runs after all of them, around the
     * actual connection. BASIC logging writes only request and response lines through Timber under
     * the OkHttp tag.
     */
    private val okhttpSingleton: OkHttpClient by lazy {
        val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            Timber.tag("OkHttp")
                    .d(message)
        })
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(HostChangeInterceptor())
            .addInterceptor(AccountCookieInterceptor(context, accountManager))
            .addInterceptor(AuthHeaderInterceptor(context, accountManager, appEnvironment))
            .addInterceptor(ReceivedCookieInterceptor(context))
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(UrlRewriteInterceptor())
            .build()
    }

    /**
     * Retrofit asks converter factories in the order they were added, so the JSON converter gets
     * first choice and the scalar one handles only types it declines.
     */
    val retrofit: Retrofit by lazy {
        retrofitBuilder
                .baseUrl(baseUrl())
                .addConverterFactory(JsonConverterFactory.create())
                .addConverterFactory(ScalarConverterFactory.create())
                .client(okhttpSingleton)
                .build()
    }


    /**
     * Keyed by the interface's fully qualified name; a ConcurrentHashMap cannot hold null values.
     */
    private val container: MutableMap<String, Any> by lazy {  ConcurrentHashMap() }


    fun baseUrl(): String {
        Timber.d("baseUrl called >> hostURL:" + HostConfig.getBaseUrl())
        return HostConfig.getBaseUrl()
    }

    /**
     * Synchronizing makes the check-then-create atomic, so two threads cannot each build and store
     * a proxy for the same interface.
     */
    @Synchronized
    fun <T : Any> createService(clazz: Class<T>): T {

        val  name = clazz.name
        Timber.d(container.toString() + " haskKey " + name)
        var serviceImpl: Any
        if (container.containsKey(name)) {
            serviceImpl = container[name] ?: retrofit.create(clazz).also {
              container[name] = it
            }
        } else {
            serviceImpl = retrofit.create(clazz)
            container[name] = serviceImpl
        }

        // Unchecked cast: the stored value was created from a class with this same name.
        return serviceImpl as T
    }
}
