/*
 * Unwraps an outer JSON object whose info key holds the detailed room data, so a response shaped
 * like info followed by that object decodes in one step. Errors are logged and yield null.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import timber.log.Timber

@Keep
data class BiliDetailedRoomInfoWrapper(
    val info: BiliDetailedRoomInfoResponseData
) {
    companion object {
        fun parse(json: String): BiliDetailedRoomInfoWrapper? {
            return try {
                Gson().fromJson(json, BiliDetailedRoomInfoWrapper::class.java)
            } catch (e: Exception) {
                Timber.e("BiliDetailedRoomInfoWrapper fromJson onError, platform -> ${LivePlatform.BILIBILI}, e -> $e")
                null
            }
        }
    }
}
