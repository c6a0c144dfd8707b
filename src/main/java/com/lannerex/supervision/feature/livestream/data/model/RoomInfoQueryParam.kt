package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 直播间信息查询请求参数
 * @property platform 目标直播平台标识
 * @property accessToken 用户授权令牌
 * @property clientId 客户端应用ID
 * @property data 请求数据
 */
@Keep
data class RoomInfoQueryParam(
    val platform: String,
    @SerializedName("access-token")
    val accessToken: String,
    @SerializedName("client_id")
    val clientId: String,
    val data: String
) {
    /**
     * Holds the query type; its field keeps the name "type", since no SerializedName renames it.
     */
    @Keep
    data class DataRequest(
        /** 信息查询类型 */
        val type: String
    )
}
