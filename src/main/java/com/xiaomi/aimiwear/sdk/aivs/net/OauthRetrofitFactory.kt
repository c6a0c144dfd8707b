/*
 * Creates one shared Retrofit client for the account host and caches the service proxies it makes,
 * keyed by class name. The base URL is picked once, when retrofit is first used. A host from
 * ConfigCache.envHost wins; otherwise the isStating flag picks the preview or the production host.
 * Every service uses a single OkHttpClient built with no interceptors.
 */
package com.xiaomi.aimiwear.sdk.aivs.net

import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object OauthRetrofitFactory {
    private val okhttpSingleton by lazy {
        val builderPrivate = OkHttpClient.Builder()
            .build()
        builderPrivate
    }
    private val container by lazy {
        ConcurrentHashMap<String, Any>()
    }

    private fun baseUrl(): String {
        ConfigCache.envHost()?.let { return it }
        val accountConfig = ConfigCache.accountConfig
        return if (accountConfig != null && accountConfig.isStating) {
            "https://account.preview.vendor.example"
        } else {
            "https://account.vendor.example"
        }
    }

    /**
     * The base URL is fixed at first access, so later ConfigCache changes do not apply to this
     * instance.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .client(okhttpSingleton)
            .build()
    }
    /**
     * Synchronized so that two threads cannot both miss the cache and create separate proxies for
     * the same class name.
     */
    @Synchronized
    fun <T> provideService(clazz: Class<T>): T {
        val name = clazz.name
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "OauthRetrofitFactory", "$container haskKey $name")
        }
        return if (!container.containsKey(name)) {
            val create = retrofit.create(clazz)
            container[name] = create as Any
            create
        } else {
            // If the cached entry is missing here, a new proxy is created and stored again.
            return container[name] as? T? ?: run {
                val create = retrofit.create(clazz)
                container[name] = create as Any
                create
            }
        }
    }
}
