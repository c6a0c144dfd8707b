/*
 * Maps the basic and detailed room-info response payloads into the app's own room models,
 * attaching the miUserId given by the caller. Both functions are one-to-one field copies with no
 * checks or defaults.
 */
package com.lannerex.supervision.feature.livestream.data.model

/**
 * BiliBasicRoomInfoResponseData 转换为 BiliLiveRoomBasicInfo
 */
fun BiliBasicRoomInfoResponseData.toBasicRoomInfo(miUserId: String): BiliLiveRoomBasicInfo {
    return BiliLiveRoomBasicInfo(
        miUserId = miUserId,
        openId = this.openId,
        roomId = this.roomId,
        title = this.title,
        isStreaming = this.isStreaming,
        isBanned = this.isBanned
    )
}

/**
 * BiliDetailedRoomInfoResponseData 转换为 BiliLiveRoomDetailedInfo
 */
fun BiliDetailedRoomInfoResponseData.toDetailedRoomInfo(miUserId: String): BiliLiveRoomDetailedInfo {
    // Each nested response group is rebuilt as the model's own nested type, so the result shares
    // no nested objects with the response. The area group keeps only areaIdName.
    return BiliLiveRoomDetailedInfo(
        miUserId = miUserId,
        anchorInfo = BiliLiveRoomDetailedInfo.AnchorInfo(
            face = this.anchorInfo.face,
            name = this.anchorInfo.name,
            openId = this.anchorInfo.openId
        ),
        area = BiliLiveRoomDetailedInfo.Area(
            areaIdName = this.area.areaIdName
        ),
        show = BiliLiveRoomDetailedInfo.Show(
            cover = this.show.cover,
            desc = this.show.desc,
            keyFrame = this.show.keyFrame,
            liveStartTime = this.show.liveStartTime,
            roomId = this.show.roomId,
            title = this.show.title
        ),
        status = BiliLiveRoomDetailedInfo.Status(
            liveScreenType = this.status.liveScreenType,
            liveStatus = this.status.liveStatus
        )
    )
}
