/*
 * Wraps the grant_url value of a Bilibili reply and parses it from JSON with Gson, logging any
 * parse exception and returning null instead.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import timber.log.Timber

@Keep
data class BiliGrantUrlResponseData(
    @SerializedName("grant_url") val grantUrl: String
){
    companion object {
        fun fromJson3(json: String): BiliGrantUrlResponseData? {
            val gson = Gson()
            return try {
                gson.fromJson(json, BiliGrantUrlResponseData::class.java)
            } catch (e: Exception) {
                Timber.e("BiliGrantUrlResponseData fromJson onError, platform -> ${LivePlatform.BILIBILI}, e -> $e")
                // Null is the only failure signal, so callers must check it before reading
                // grantUrl.
                null
            }
        }
    }
}
