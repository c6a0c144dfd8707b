/*
 * Models the reply that carries a Bilibili grant result and parses it from JSON with Gson, with
 * SerializedName mapping snake_case keys onto properties; malformed input is logged and turned
 * into null rather than thrown.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import timber.log.Timber

@Keep
data class BiliGrantResultResponseData(
    val act: String,
    @SerializedName("biz_code") val bizCode: String,
    @SerializedName("open_id") val openId: String,
    @SerializedName("third_live_uuid") val thirdLiveUuid: String,
    @SerializedName("live_token")val liveToken: String,
    @SerializedName("expire_in") val expireIn: Int,
){
    companion object {
        fun fromJson2(json: String): BiliGrantResultResponseData? {
            val gson = Gson()
            return try {
                gson.fromJson(json, BiliGrantResultResponseData::class.java)
            } catch (e: Exception) {
                Timber.e("BiliGrantResultResponseData fromJson onError, platform -> ${LivePlatform.BILIBILI}, e -> $e")
                null
            }
        }
    }
}
