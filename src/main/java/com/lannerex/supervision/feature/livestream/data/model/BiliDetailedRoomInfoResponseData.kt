/*
 * Models a nested JSON payload with four objects: the anchor, the area, the show details and the
 * stream status. Each object maps to its own nested data class through explicit key names. parse
 * decodes the whole tree in one Gson call, logging any exception and returning null.
 * BiliDetailedRoomInfoWrapper carries this same tree under an info key.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import timber.log.Timber

@Keep
data class BiliDetailedRoomInfoResponseData(
    @SerializedName("anchor_info")
    val anchorInfo: AnchorInfoResponse,
    @SerializedName("area")
    val area: AreaResponse,
    @SerializedName("show")
    val show: ShowResponse,
    @SerializedName("status")
    val status: StatusResponse,
) {
    @Keep
    data class AnchorInfoResponse(
        @SerializedName("face")
        val face: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("open_id")
        val openId: String,
    )

    @Keep
    data class AreaResponse(
        @SerializedName("area_id_name")
        val areaIdName: String,
    )

    /**
     * The room id here is a Long, while BiliBasicRoomInfoResponseData declares roomId as Int.
     */
    @Keep
    data class ShowResponse(
        @SerializedName("cover")
        val cover: String,
        @SerializedName("desc")
        val desc: String,
        @SerializedName("key_frame")
        val keyFrame: String,
        @SerializedName("live_start_time")
        val liveStartTime: Long,
        @SerializedName("room_id")
        val roomId: Long,
        @SerializedName("title")
        val title: String,
    )

    /**
     * Both status values stay raw Ints; nothing here maps them to named states.
     */
    @Keep
    data class StatusResponse(
        @SerializedName("live_screen_type")
        val liveScreenType: Int,
        @SerializedName("live_status")
        val liveStatus: Int,
    )

    companion object {
        fun parse(json: String): BiliDetailedRoomInfoResponseData? {
            return try {
                Gson().fromJson(json, BiliDetailedRoomInfoResponseData::class.java)
            } catch (e: Exception) {
                Timber.e("BiliDetailedRoomInfoResponseData fromJson onError, platform -> ${LivePlatform.BILIBILI}, e -> $e")
                null
            }
        }
    }
}
