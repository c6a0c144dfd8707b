/*
 * Builds one shared Retrofit instance and caches one service proxy per interface. Every member is
 * lazy, so nothing is built until retrofit or provideService is first used. At that point the
 * application context, account manager and device info are pulled in for the interceptors, and the
 * base URL is read once from HostConfig. provideService keys its cache by the interface's class
 * name and creates the proxy through retrofit when the key is missing.
 */
package com.xiaomi.fitness.device.manager.net

import android.app.Application

import account.AccountManager2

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

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import timber.log.Timber

import java.util.concurrent.ConcurrentHashMap

object MiWearRetrofitFactory {

    const val miWearApi = "miWearApi"
    private val context: Application by lazy { LibBaseApplication.instance }
    private val accountManager: AccountManager2 by lazy { AccountManager2 }
    private val retrofitBuilder: Retrofit.Builder by lazy { Retrofit.Builder() }
    private val appEnvironment: DeviceInfo2 by lazy { DeviceInfo2(context) }
    /**
     * OkHttp runs the application interceptors in the order added, before the Stetho network
     * interceptor, which sees the request only once it goes out to the network.
     */
    private val okhttpSingleton: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(AccountCookieInterceptor(context, accountManager))
            .addInterceptor(AuthHeaderInterceptor(context, accountManager, appEnvironment))
            .addInterceptor(ReceivedCookieInterceptor(context))
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(UrlRewriteInterceptor())
            .build()
    }

    /**
     * The base URL is fixed at first access, so a later change in HostConfig does not reach this
     * instance.
     */
    val retrofit: Retrofit by lazy {
        retrofitBuilder
            .baseUrl(baseUrl())
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(okhttpSingleton)
            .build()
    }

    private val container: MutableMap<String, Any> by lazy { ConcurrentHashMap<String, Any>() }

    internal fun baseUrl() = HostConfig.getBaseUrl()

    @Synchronized
    fun <T> provideService(clazz: Class<T>): T {
        val hashKey = clazz.name
        Timber.d("${container.toString()} haskKey $hashKey")
        return if (container.containsKey(hashKey)) {
            container[hashKey] ?: retrofit.create(clazz).also {
                container[hashKey] = it as Any
            }
        } else {
            retrofit.create(clazz).also {
                container[hashKey] = it as Any
            }
        } as T
    }

}
