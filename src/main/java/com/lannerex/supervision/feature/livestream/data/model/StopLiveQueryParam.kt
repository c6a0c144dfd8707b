/*
 * Stop-stream request parameters with the same top-level shape as the start request. Its
 * DataRequest replaces the live token with a live key and a third-party live UUID, all under
 * snake_case keys.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StopLiveQueryParam(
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
        @SerializedName("live_key") val liveKey: String,
        @SerializedName("third_live_uuid") val thirdLiveUuid: String
    )
}
