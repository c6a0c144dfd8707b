/*
 * Holds the settings for pushing a live stream to an RTMP endpoint, adding a push URL and a start
 * timestamp to the shared live parameters.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

@Keep
data class RTMPLiveParamsInfo(
    override val platform: LivePlatform = LivePlatform.RTMP,
    override val resolution: ResolutionMode,
    override val frameRate: FPSMode,
    override val streamMode: StreamMode,
    override val miUserId: String,
    val pushUrl: String,
    val liveStartTimestamp: Long
) : LiveParamsInfo() {
    /**
     * Defaults are 720p at 30 fps in automatic stream mode, with a zero start timestamp.
     */
    companion object {
        /** 创建默认参数 */
        fun createDefault(miUserId: String) = RTMPLiveParamsInfo(
            resolution = ResolutionMode.RESOLUTION_720P,
            frameRate = FPSMode.FPS_30,
            streamMode = StreamMode.AUTOMATIC,
            miUserId = miUserId,
            pushUrl = "",
            liveStartTimestamp = 0
        )
    }
}
