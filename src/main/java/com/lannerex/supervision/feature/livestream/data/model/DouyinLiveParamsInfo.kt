/*
 * Holds one user's Douyin live settings and session data: resolution, frame rate, stream mode,
 * open id, push URL, room id, start time and live token expiry. isTokenExpired compares the
 * current time with that expiry.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 抖音直播参数信息
 */
@Keep
data class DouyinLiveParamsInfo(
    override val platform: LivePlatform = LivePlatform.DOUYIN,
    override val resolution: ResolutionMode,
    override val frameRate: FPSMode,
    override val streamMode: StreamMode,
    override val miUserId: String,

    /** token过期时间戳 */
    val liveTokenExpiredTimeMillis: Long,

    val openId: String,

    /** 推流地址 **/
    val pushUrl: String,

    val roomId: String,

    /** 开播时间戳 **/
    val liveStartTimestamp: Long,
) : LiveParamsInfo() {

    /**
     * 判断token是否过期
     */
    fun isTokenExpired() = System.currentTimeMillis() >= liveTokenExpiredTimeMillis

    companion object {
        /**
         * 默认数据
         */
        fun createDefault(miUserId: String): DouyinLiveParamsInfo {
            // Builds a placeholder at 720p, 30 fps and automatic mode, with empty ids and URL and
            // zero timestamps. Because liveTokenExpiredTimeMillis is 0, isTokenExpired returns
            // true for it at any real current time.
            return DouyinLiveParamsInfo(
                platform = LivePlatform.DOUYIN,
                resolution = ResolutionMode.RESOLUTION_720P,
                frameRate = FPSMode.FPS_30,
                streamMode = StreamMode.AUTOMATIC,
                miUserId = miUserId,
                liveTokenExpiredTimeMillis = 0,
                openId = "",
                pushUrl = "",
                roomId = "",
                liveStartTimestamp = 0,
            )
        }
    }
}
