/*
 * Immutable record of one live stream, holding platform, type and state plus optional URL, auth,
 * room and params data. create fills only the three required fields. toSimple copies platform,
 * type, URL and start time into a SimpleLiveSession.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 直播会话
 * 记录一次直播的完整信息
 */
@Keep
data class LiveStreamSession(
    val platform: LivePlatform,
    val type: LiveStreamType,
    val state: LiveStreamState,
    val streamUrl: String? = null,
    val authInfo: LiveAuthInfo? = null,
    val roomInfo: LiveRoomInfo? = null,         // 直播间信息
    val paramsInfo: LiveParamsInfo? = null,     // 配置信息
    val startTimestamp: Long? = System.currentTimeMillis()
) {
    companion object {
        /**
         * 构建简单会话信息
         */
        fun create(
            platform: LivePlatform,
            type: LiveStreamType,
            state: LiveStreamState,
        ): LiveStreamSession {
            // startTimestamp is not passed, so it takes the current wall-clock time at the moment
            // this object is built.
            return LiveStreamSession(
                platform = platform,
                type = type,
                state = state
            )
        }

        /**
         * 创建简化版本的会话
         */
        fun LiveStreamSession.toSimple(): SimpleLiveSession {
            return SimpleLiveSession(
                platform = platform,
                type = type,
                streamUrl = streamUrl,
                startTimestamp = startTimestamp
            )
        }
    }
}
