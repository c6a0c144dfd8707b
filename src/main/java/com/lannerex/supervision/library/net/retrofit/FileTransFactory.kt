/*
 * Process-wide holder of one OkHttp client, one Retrofit instance and a cache of generated service
 * proxies. Every property is lazy, so the client and Retrofit are built on first use and then
 * reused. getService creates each API interface proxy once from that Retrofit and returns the
 * cached instance afterwards.
 */
package com.lannerex.supervision.library.net.retrofit

import android.app.Application

import account.AccountManager2

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.UrlRewriteInterceptor

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import timber.log.Timber

import java.util.concurrent.ConcurrentHashMap

object FileTransFactory {

    const val API_TAG = "fileTransApi"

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
        DeviceInfo2( context)
    }

    val okhttpSingleton: OkHttpClient by lazy {
        // Application interceptors run in the order added, so logging sees each request before
        // TimeoutInterceptor and UrlRewriteInterceptor. Stetho, as a network interceptor, sees it
        // after all of them.
        OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(HttpLoggingInterceptor { message -> Timber.tag("OkHttp").d(message) }.apply {
                level = HttpLoggingInterceptor.Level.BASIC
            })
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(UrlRewriteInterceptor())
            .build()
    }

    val retrofit: Retrofit by lazy {
        // The base URL is read from HostConfig once, on first access, and never refreshed.
        // Converter factories are tried in the order added, so JSON comes before scalar.
        retrofitBuilder.baseUrl(resolveBaseUrl())
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(okhttpSingleton)
            .build()
    }

    private val container: MutableMap<String, Any> by lazy {
         ConcurrentHashMap<String, Any>()
    }

    @JvmStatic
    fun preload() {

    }

    private fun resolveBaseUrl(): String {
        return HostConfig.getBaseUrl()
    }

    @Synchronized
    fun <T> getService(clazz:Class<T>): T{
        // The cache is keyed by fully qualified class name; the synchronized lock stops two
        // threads from creating separate proxies for the same interface.
        val hashKey = clazz.name
        Timber.d(container.toString() + " haskKey " + hashKey)
        return if (container.containsKey(hashKey)) {
            var api = container[hashKey]
            if (api == null) {
                api = retrofit.create(clazz)
                container[hashKey] = api!!
            }
            api as T
        } else {
            val result = retrofit.create(clazz)
            container[hashKey] = result!!
            result
        }
    }
}
