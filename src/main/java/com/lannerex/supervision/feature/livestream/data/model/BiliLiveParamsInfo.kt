package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * Bilibili live-streaming parameters.
 */
@Keep
data class BiliLiveParamsInfo(
    /** Live platform */
    override val platform: LivePlatform = LivePlatform.BILIBILI,
    /** Video resolution */
    override val resolution: ResolutionMode,
    /** Video frame rate */
    override val frameRate: FPSMode,
    /** Stream mode */
    override val streamMode: StreamMode,
    /** Mi-account userId */
    override val miUserId: String,
    /** Bilibili open id */
    val openId: String,
    /** Third-party live UUID */
    val thirdLiveUuid: String,
    /** Live token */
    val liveToken: String,
    /** Token expiry time (ms) */
    val liveTokenExpiredTimeMillis: Long,
    /** Push URL */
    val pushUrl: String,
    /** Stream key */
    val liveKey: String,
    /** Live start timestamp */
    val liveStartTimestamp: Long,
) : LiveParamsInfo() {

    /**
     * Check whether the token is expired.
     */
    fun isTokenExpired(): Boolean {
        // This compares against wall-clock epoch millis, so the field is an absolute deadline, not
        // a duration. Reaching it exactly counts as expired.
        return System.currentTimeMillis() >= liveTokenExpiredTimeMillis
    }

    companion object {
        /**
         * Create default Bilibili live parameters.
         */
        fun createDefault(miUserId: String): BiliLiveParamsInfo {
            // Defaults carry no credentials and an expiry of 0, so isTokenExpired() returns true
            // until real grant values replace them.
            return BiliLiveParamsInfo(
                platform = LivePlatform.BILIBILI,
                resolution = ResolutionMode.RESOLUTION_720P,
                frameRate = FPSMode.FPS_30,
                streamMode = StreamMode.AUTOMATIC,
                miUserId = miUserId,
                openId = "",
                thirdLiveUuid = "",
                liveToken = "",
                liveTokenExpiredTimeMillis = 0L,
                pushUrl = "",
                liveKey = "",
                liveStartTimestamp = 0L
            )
        }
    }
}
