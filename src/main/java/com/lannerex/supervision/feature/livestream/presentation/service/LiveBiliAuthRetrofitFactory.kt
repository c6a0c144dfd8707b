package com.lannerex.supervision.feature.livestream.presentation.service

import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * One shared Retrofit for api.bilibili.com. getService hands out one cached instance per service
 * interface.
 */
object LiveBiliAuthRetrofitFactory {
    private val retrofitBuilder by lazy { Retrofit.Builder() }

    private val okhttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    /**
     * Retrofit tries converters in the order they were added, so Gson is offered each type before
     * Scalars and Moshi. The MMKV setting BILI_API_HOST (scheme, host and port), when set, takes
     * the place of the site's host.
     */
    val retrofit: Retrofit by lazy {
        retrofitBuilder
            .baseUrl(MMKVUtils.getStringOrNull("BILI_API_HOST")?.let { "$it/" } ?: "https://api.bilibili.com/")
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .client(okhttpClient).build()
    }

    // Created services, keyed by the service interface's class name
    private val container: MutableMap<String, Any> by lazy { ConcurrentHashMap<String, Any>() }

    /**
     * Synchronized so concurrent first calls for the same interface end up sharing one cached
     * instance.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getService(clazz: Class<T>): T {
        val hashKey = clazz.name
        var service = container[hashKey] as T?
        if (service == null) {
            service = retrofit.create(clazz)
            container[hashKey] = service!!
        }
        return service
    }
}
