/*
 * Reads and sets the smart-family authorization switch with blocking Retrofit calls, using one
 * SmartFamilyService per authorization string. getSmartFamilyService builds each service through
 * buildRetrofit and getHost, and keeps at most five of them in a lock-guarded cache. Both toggle
 * methods return accreditSwitch from the response body, or false on an unsuccessful response; only
 * the setter lets exceptions escape.
 */
package com.xiaomi.aimiwear.sdk.aivs.family

import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * 训练语句授权调miot使用
 */
object TrainingMiotHelper {

    /**
     * Guards serviceCache; in access order even a read reorders the map, so lookups must hold this
     * lock too.
     */
    private val lock = Any()
    /**
     * The third argument makes the map access-ordered, so the eldest entry is the least recently
     * used one; it is evicted when a sixth entry is added.
     */
    private val serviceCache = object : LinkedHashMap<String, SmartFamilyService>(5, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, SmartFamilyService>): Boolean {
            return this.size > 5
        }
    }

    /**
     * The host is read only once, here, so a cached service keeps its host even if the configured
     * environment changes later.
     */
    private fun buildRetrofit(authorization: String): Retrofit {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}TrainingMiotHelper", "buildRetrofit called authorization:${SensitiveLogUtils.encrypt(authorization)}")
        val localClientBuilder = OkHttpClient.Builder()
            .j0(10, TimeUnit.SECONDS)
            .k(10, TimeUnit.SECONDS)
            .R0(10, TimeUnit.SECONDS)

        // Every request made by this client goes through this interceptor and is replaced by a
        // copy rebuilt with the two values below.
        localClientBuilder.addInterceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
                .n("Content-Type", "application/json;charset=utf-8")
                .n("Authorization", authorization)
            chain.proceed(requestBuilder.build())
        }

        return Retrofit.Builder()
            .client(localClientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getHost())
            .build()
    }

    private fun getHost(): String {
        // Env 0 selects the nlp host, 1 and 3 select the preview host, and any other value, such
        // as 2, selects the staging host.
        val env = ConfigCache.envDomain()
        val url =
            when (env) {
                0 -> "https://nlp.voice-service.example"
                1, 3 -> "https://nlp-preview.voice-service.example"
                else -> "https://nlp-staging.voice-service.example"
            }
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}TrainingMiotHelper", "getHost called env $env,url $url")
        return url
    }

    fun getSmartFamilyService(authorization: String): SmartFamilyService {
        return synchronized(lock) {
            serviceCache.getOrPut(authorization) { buildRetrofit(authorization).create(SmartFamilyService::class.java) }
        }
    }

    /**
     * Blocks until the GET completes and catches every Exception, so callers see false for errors,
     * failed responses or a missing body.
     */
    fun getToggleStatus(authorization: String): Boolean {
        try {
            val response = getSmartFamilyService(authorization).getSmartFamilyStatus().execute()
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}TrainingMiotHelper", "getToggleStatus called response:${response.body()}")
            if (response.isSuccessful) {
                return response.body()?.accreditSwitch ?: false
            }
        } catch (e: Exception) {
            aiLogE("getToggleStatus called msg:${e.message}")
            return false
        }
        return false
    }

    @Throws(Exception::class)
    fun setToggleStatus(authorization: String, open: Boolean): Boolean {
        try {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}TrainingMiotHelper", "setToggleStatus called open:$open")
            val family = SmartFamily(open)
            val response = getSmartFamilyService(authorization)
                .setSmartFamilyStatus(family)
                .execute()
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}TrainingMiotHelper", "setToggleStatus called response:${response.body()}")
            if (response.isSuccessful) {
                return response.body()?.accreditSwitch ?: false
            }
        } catch (e: Exception) {
            aiLogE("setToggleStatus called msg:${e.message}")
            // Wrapped and rethrown, so a failed write can be told apart from a false result.
            throw Exception(e)
        }
        return false
    }

}
