/*
 * Builds one Retrofit client for the file-service host and hands out service implementations
 * created from it, caching each one by interface. The host is read from MMKV flags only when the
 * Retrofit instance is first built, so changing the flags afterwards does not move an existing
 * instance. Requests pass through an OkHttp client with a Stetho network interceptor, an auth
 * header interceptor, logging and a timeout interceptor. createService is synchronized and stores
 * each proxy in a concurrent map, so repeated calls for the same class return the same object.
 */
package com.lannerex.supervision.feature.profile.data.repository

import account.AccountManager2
import android.app.Application
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import timber.log.Timber

object UploadOriginalImageFactory {
    private val context: Application by lazy { LibBaseApplication.instance }

    private val accountManager: AccountManager2 by lazy { AccountManager2 }

    private val retrofitBuilder: Retrofit.Builder by lazy { Retrofit.Builder() }

    private val appEnvironment: DeviceInfo2 by lazy { DeviceInfo2(this.context) }

    // Cache of created service instances, keyed by the service class name.
    private val container: MutableMap<String, Any> by lazy { ConcurrentHashMap<String, Any>() }

    // In developer mode the staging or preview host can be selected instead of the default one.
    private val baseUrl: String
        get() {
            var baseUrl = "https://file.service.example"
            // Staging is checked first, so with both flags set the staging host wins; outside
            // developer mode both flags are ignored and the default host is used.
            if (MMKVUtils.getBoolean("DevelopModelOpen")) {
                val defaultBooleanValue = false
                if (MMKVUtils.getBoolean("StagingAccount", defaultBooleanValue)) {
                    baseUrl = "https://file-staging.service.example"
                } else if (MMKVUtils.getBoolean("PreviewAccount", defaultBooleanValue)) {
                    baseUrl = "https://file-preview.service.example"
                }
            }
            return baseUrl
        }

    /**
     * Stetho is added as a network interceptor, so OkHttp runs it after all the application
     * interceptors added below.
     */
    private val okhttpSingleton: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(
                AuthHeaderInterceptor(
                    this.context, this.accountManager,
                    this.appEnvironment
                )
            )
        // Added after the header interceptor, so logged requests already carry the headers it
        // sets. Only debuggable builds log them.
        val logging = HttpLoggingInterceptor()
        logging.level = if (this.appEnvironment.isDebugEnv()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(logging)
            .addInterceptor(TimeoutInterceptor())
            .build()
    }

    /**
     * This is the only reader of baseUrl, and it runs once on first access. The host chosen then
     * stays for the life of this object.
     */
    val retrofit: Retrofit by lazy {
        this.retrofitBuilder.baseUrl(
            this.baseUrl
        )
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(this.okhttpSingleton)
            .build()
    }

    @Synchronized
    fun <T> createService(clazz: Class<T>): T {
        // Keys use the fully qualified name, so two interfaces with the same simple name in
        // different packages get separate entries.
        val key: String = clazz.getName()
        Timber.d("" + this.container + " haskKey " + key)
        var value: Any?
        if (this.container.containsKey(key)) {
            value = this.container[key]
            if (value == null) {
                value =
                    this.retrofit.create<T>(clazz)
                this.container[key] = value!!
            }
        } else {
            // The first request for a type creates the proxy and stores it. @Synchronized keeps
            // two threads from each creating a proxy for the same class.
            value = this.retrofit.create<T>(clazz)
            this.container[key] = value!!
        }

        // The cast is unchecked but holds, because the stored value was created from a class with
        // this same name.
        return value as T
    }
}
