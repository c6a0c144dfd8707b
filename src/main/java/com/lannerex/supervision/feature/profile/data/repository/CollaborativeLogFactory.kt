/*
 * Builds one shared Retrofit client and hands out cached service proxies made from it. All state
 * is created lazily. The first getService call forces retrofit, which reads the base URL from the
 * configured environment and attaches the OkHttp client with its header, logging and timeout
 * interceptors. Each created service is stored under its class name, so later calls reuse the same
 * proxy. The host is read only once, when retrofit is first built, so changing the environment
 * afterwards does not affect this client.
 */
package com.lannerex.supervision.feature.profile.data.repository

import account.AccountManager2
import android.app.Application
import android.content.pm.ApplicationInfo
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.xiaomi.aivs.config.ConfigCache
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import timber.log.Timber

object CollaborativeLogFactory {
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
        DeviceInfo2(context)
    }

    /**
     * The header interceptor is added before the logging one, so logged requests include the
     * headers it sets. Debuggable builds log at BODY level, with full request and response bodies;
     * other builds log nothing.
     */
    private val okhttpSingleton: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(
            if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) HttpLoggingInterceptor.Level.BODY
            else HttpLoggingInterceptor.Level.NONE
        )
        // The Stetho interceptor is a network interceptor, so it runs after the application
        // interceptors below and sees requests as they go to the wire.
        OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(AuthHeaderInterceptor(context, accountManager, appEnvironment))
            .addInterceptor(logging)
            .addInterceptor(TimeoutInterceptor())
            .build()
    }

    /**
     * Built on first access and then fixed for the process. Retrofit tries converter factories in
     * the order they are added, so the JSON converter gets the first chance at each type before
     * the scalar one.
     */
    val retrofit: Retrofit by lazy {
        retrofitBuilder
            .baseUrl(getHost())
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(okhttpSingleton)
            .build()
    }

    /**
     * Cache of created service instances, keyed by class name.
     */
    private val container: ConcurrentHashMap<String, Any?> by lazy {
        ConcurrentHashMap()
    }

    private fun getHost(): String {
       return resolveHost()
    }

    private fun resolveHost():String {
        val env = ConfigCache.envDomain()
        // Environment 0 selects the pusher host. Environment 1 and every other value fall through
        // to the preview host.
        val url = when (env) {
            0 -> {
                "https://pusher.service.example/"
            }
            1 -> {
                "https://api-preview.service.example"
            }
            else ->{
                "https://api-preview.service.example"
            }
        }
        Timber.d("getHost called env $env,url $url")
        return url
    }

    /**
     * Returns the cached Retrofit service for [clazz], creating it on first use.
     */
    @Synchronized
    fun <T> getService(clazz: Class<T>): T {
        val key: String = clazz.name
        // Logs the whole cache contents on every call.
        Timber.d(container.toString() + " haskKey " + key)
        var service: Any? = null
        // The method is synchronized, so two threads asking for the same class at once still end
        // up sharing one proxy.
        if (container.containsKey(key)) {
            service = container[key]
            if (service == null) {
                service = retrofit.create(clazz)
                container[key] = service
            }
        } else {
            service = retrofit.create(clazz)
            container[key] = service
        }
        // The unchecked cast holds because each entry is created from the class whose name is its
        // key.
        return service as T
    }
}
