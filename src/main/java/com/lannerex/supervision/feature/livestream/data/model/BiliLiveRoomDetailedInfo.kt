/*
 * Models detailed Bilibili room data as four nested records for the anchor, area, show and status,
 * under a LiveRoomInfo whose platform defaults to BILIBILI.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

@Keep
data class BiliLiveRoomDetailedInfo(
    override val platform: LivePlatform = LivePlatform.BILIBILI,
    override val miUserId: String,
    val anchorInfo: AnchorInfo,
    val area: Area,
    val show: Show,
    val status: Status
) : LiveRoomInfo() {

    @Keep
    data class AnchorInfo(
        val face: String,
        val name: String,
        val openId: String,
    )

    @Keep
    data class Area(
        val areaIdName: String,
    )

    /**
     * Here roomId is a Long, while BiliLiveRoomBasicInfo stores it as an Int, so comparisons
     * across the two need a conversion.
     */
    @Keep
    data class Show(
        val cover: String,
        val desc: String,
        val keyFrame: String,
        val liveStartTime: Long,
        val roomId: Long,
        val title: String,
    )

    /**
     * Both status values stay raw Ints and are not mapped to named states in this class.
     */
    @Keep
    data class Status(
        val liveScreenType: Int,
        val liveStatus: Int,
    )
}
