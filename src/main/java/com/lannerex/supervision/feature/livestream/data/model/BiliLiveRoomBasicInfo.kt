/*
 * Holds a Bilibili live room's basic state as a LiveRoomInfo whose platform defaults to BILIBILI,
 * kept intact by @Keep under code shrinking.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

@Keep
data class BiliLiveRoomBasicInfo(
    override val platform: LivePlatform = LivePlatform.BILIBILI,
    override val miUserId: String,
    val openId: String,
    val roomId: Int,
    val title: String,
    val isStreaming: Boolean,
    val isBanned: Boolean,
) : LiveRoomInfo()
