package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 抖音直播间信息
 */
@Keep
data class DouyinLiveRoomInfo(
    override val platform: LivePlatform = LivePlatform.DOUYIN, // 直播平台
    override val miUserId: String, // 用户ID
    // 直播间ID
    val roomId: String,
    // 直播间URL
    val roomUrl: String,
) : LiveRoomInfo()
