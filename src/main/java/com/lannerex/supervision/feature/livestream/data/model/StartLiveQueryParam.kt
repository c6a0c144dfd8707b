/*
 * Start-stream request parameters whose JSON keys are renamed by SerializedName to access-token
 * and client_id. The nested DataRequest groups the business code, open id and live token under
 * snake_case keys.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StartLiveQueryParam(
    val platform: String,
    @SerializedName("access-token") 
    val accessToken: String,
    @SerializedName("client_id") 
    val clientId: String,
    val data: String,
) {
    @Keep
    data class DataRequest(
        @SerializedName("biz_code") val bizCode: String,
        @SerializedName("open_id") val openId: String,
        @SerializedName("live_token") val liveToken: String
    )
}
