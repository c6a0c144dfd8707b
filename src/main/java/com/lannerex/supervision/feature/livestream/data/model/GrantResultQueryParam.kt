package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 授权结果查询请求参数
 */
@Keep
data class GrantResultQueryParam(
    val platform: String,
    val data: String
) {
    /**
     * data 参数的JSON格式
     */
    @Keep
    data class DataRequest(
        @SerializedName("open_id")
        val openId: String,
        @SerializedName("live_uuid")
        val thirdLiveUuid: String,    // 直播流唯一ID
    )
}
