/*
 * Models the Bilibili stop-live response, with open_id and end_time mapped by Gson from JSON in
 * the companion's fromJson.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import timber.log.Timber

/**
 * 哔哩哔哩停止直播响应数据
 */
@Keep
data class BiliStopLiveResponseData(
    @SerializedName("open_id") val openId: String,
    @SerializedName("end_time") val endTime: Long
) {

    companion object {
        fun fromJson(json: String): BiliStopLiveResponseData? {
            // Any parsing exception is logged with the Bilibili platform and becomes null, so
            // callers must handle null.
            return try {
                Gson().fromJson(json, BiliStopLiveResponseData::class.java)
            } catch (e: Exception) {
                Timber.e("BiliStopLiveResponseData fromJson onError, platform -> ${LivePlatform.BILIBILI}, e -> $e")
                null
            }
        }
    }
}
