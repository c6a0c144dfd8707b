/*
 * Builds Retrofit clients for the smart-family status interface and reads or writes the smart-home
 * control switch through MiWearSettingUtil. getSmartFamilyService keeps one SmartFamilyService per
 * authorization string. Each service has its own OkHttp client, whose interceptor adds that
 * authorization to every request, and a base URL that getHost picks when the client is built. The
 * toggle methods don't use those services. They return what the settings callback assigned before
 * they return, or a fixed fallback when the call throws.
 */
package com.xiaomi.aivs.family

import com.xiaomi.aivs.config.ConfigCache
import com.xiaomi.aivs.utils.MiWearSettingUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.io.IOException
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

object TrainingMiotHelper {
    private const val TIME_OUT = 10L
    private const val TAG = "TrainingMiotHelper"
    private const val PRODUCTION_DOMAIN = "https://nlp.xiaomixiaoai.com"    // 线上环境
    private const val STAGING_DOMAIN = "http://nlp-staging.ai.srv" // 开发环境
    private const val PREVIEW_DOMAIN = "https://nlp-preview.xiaomixiaoai.com"    //预览环境

    // 最大缓存服务数
    private const val MAX_CACHE_SIZE = 5

    private fun buildRetrofit(authorization: String): Retrofit {
        Timber.d("buildRetrofit called")
        val httpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
        // The authorization is captured here, so each client is bound to one token, which is why
        // services are cached per token.
        httpClientBuilder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val build = chain.request().newBuilder()
                build.addHeader("Content-Type", "application/json;charset=utf-8")
                build.addHeader("Authorization", authorization)
                return chain.proceed(build.build())
            }
        })
        return Retrofit.Builder().
        client(httpClientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getHost()).build()
    }

    private fun getHost(): String {
        // The speech services' host setting (ConfigCache.envHost), when set, names the host.
        com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache.envHost()?.let { return it }
        // This ConfigCache is the imported class, not the one checked above; it is consulted only
        // when envHost is null.
        val env: Int = ConfigCache.envDomain()
        // For example, env 0 gives production, 1 or 3 gives preview, and 2 or any other value
        // gives staging.
        val url = when (env) {
            0 -> PRODUCTION_DOMAIN
            1, 3 -> PREVIEW_DOMAIN
            else -> STAGING_DOMAIN
        }
        Timber.tag(TAG).d("getHost called env $env,url $url")
        return url
    }

    // serviceCache 实现 LRU ，线程安全
    private val serviceCache: LinkedHashMap<String, SmartFamilyService> =
        object : LinkedHashMap<String, SmartFamilyService>(MAX_CACHE_SIZE, 0.75f, true) {
            // With access order set to true, a sixth distinct authorization evicts the least
            // recently used of the five.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, SmartFamilyService>): Boolean {
                return size > MAX_CACHE_SIZE
            }
        }
    private val lock = Any()

    internal fun getSmartFamilyService(authorization: String): SmartFamilyService {
        // The lock is needed even for lookups, because in an access-ordered map a get reorders
        // entries.
        synchronized(lock) {
            return serviceCache.getOrPut(authorization) {
                buildRetrofit(authorization).create(SmartFamilyService::class.java)
            }
        }
    }


    /**
     * Returns the value the callback set before this method returns; if it hasn't run by then, the
     * result is false.
     */
    fun getToggleStatus(): Boolean {
        var flag = false
        try {
            MiWearSettingUtil.getSmartHomeControlSwitch { affected ->
                Timber.d("get the SmartHomeControlSwitch affected $affected")
                flag = affected
            }
        } catch (e: Exception) {
            Timber.e("getToggleStatus called msg:${e.message}")
            // A thrown exception reports the switch as on.
            flag = true
        }
        return flag
    }

    // 到页面后 open = false，即表示状态为 false（开关关闭），接口调用失败时返回反状态（表示设置失败）
    fun setToggleStatus(open: Boolean): Boolean {
        // Stays false unless the callback runs before the return.
        var isSucessful = false

        try {
            Timber.d("setToggleStatus called open:$open")
            MiWearSettingUtil.setSmartHomeControlSwitch(open) { affected,errorMessage ->
                Timber.d("set the SmartHomeControlSwitch affected $open $affected,$errorMessage")
                isSucessful = affected
            }
        }catch (e: Exception) {
            Timber.e("setToggleStatus called msg:${e.message}")
            // A failed call returns the opposite of the requested state, for example false for
            // open = true.
            isSucessful = !open
        }

        return isSucessful
    }


}
