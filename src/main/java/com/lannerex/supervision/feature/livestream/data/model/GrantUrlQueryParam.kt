package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 授权地址查询请求参数
 */
@Keep
data class GrantUrlQueryParam(
    val platform: String,
    @SerializedName("access-token")
    val accessToken: String,
    @SerializedName("client_id")
    val clientId: String,
    val data: String
) {
    /**
     * data 参数的JSON格式
     */
    @Keep
    data class DataRequest(
        @SerializedName("biz_code")
        val bizCode: String,
        @SerializedName("open_id")
        val openId: String,
        @SerializedName("live_area_id")
        val liveAreaId: Int,
        @SerializedName("third_live_uuid")
        val thirdLiveUuid: String    // 直播流唯一ID
    )
}
