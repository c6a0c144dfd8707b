/*
 * Parses Bilibili's start-live reply from JSON, and @SerializedName maps its snake_case keys onto
 * the push URL, live key and start time.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import timber.log.Timber

@Keep
data class BiliStartLiveResponseData(
    @SerializedName("push_url") val pushUrl: String,
    @SerializedName("live_key") val liveKey: String,
    @SerializedName("start_time") val startTime: Long,
) {
    companion object {
        fun fromJson4(json: String): BiliStartLiveResponseData? {
            return try {
                Gson().fromJson(json, BiliStartLiveResponseData::class.java)
            } catch (e: Exception) {
                // Any parse error, such as malformed JSON, is logged with the platform and
                // returned as null, so callers must check for null.
                Timber.e(
                    "StartLiveResponseData fromJson onError, platform -> ${LivePlatform.BILIBILI}, e -> $e"
                )
                null
            }
        }
    }
}
