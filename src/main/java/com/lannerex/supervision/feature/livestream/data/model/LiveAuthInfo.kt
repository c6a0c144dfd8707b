/*
 * Holds platform-specific live-stream authorization data and judges its expiry. parse maps a JSON
 * string to the Bilibili or Douyin type with Gson, giving null for other platforms or when parsing
 * throws; both expiry checks compare expireTimeMillis with the current clock.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

import com.google.gson.Gson

import timber.log.Timber

/**
 * 直播的授权信息
 */
@Keep
sealed class LiveAuthInfo {
    abstract val platform: LivePlatform       // 直播平台

    abstract val miUserId: String   // 用户ID
    abstract val expireTimeMillis: Long        // 过期时间(毫秒)

    companion object {
        /**
         * 解析授权结果JSON为LiveAuthInfo对象
         * @param platform 直播平台
         * @param json JSON字符串
         */
        fun parse(platform: LivePlatform, json: String): LiveAuthInfo? {
            try {
                return when (platform) {
                    LivePlatform.BILIBILI -> Gson().fromJson(json, BiliAuthInfo::class.java)
                    LivePlatform.DOUYIN -> Gson().fromJson(json, DouyinAuthInfo::class.java)
                    else -> null
                }
            } catch (e: Exception) {
                Timber.e("LiveAuthInfo fromJson onError, platform -> ${platform}, e -> $e")
                return null
            }
        }
    }

    /**
     * 检查是否即将过期
     * 过期时间在一周内，且没过期
     */
    fun isAboutToExpired(): Boolean {
        Timber.d("isAboutToExpired, platform -> ${platform}")
        val dayof7Milliseconds = 7L * 24 * 60 * 60 * 1000    // 一周内
        val gap = expireTimeMillis - System.currentTimeMillis()
        // The range starts at 1, so an expiry already reached (gap ≤ 0) gives false; expiry three
        // days ahead gives a gap of 259,200,000 ms, inside the 604,800,000 ms week, so true.
        return gap in 1..dayof7Milliseconds
    }

    /**
     * 检查是否过期
     */
    fun isExpired(): Boolean {
        return System.currentTimeMillis() >= expireTimeMillis
    }
}
