/*
 * Maps a JSON object with a room's open id, room id, title, streaming flag and ban flag onto an
 * immutable value. parse logs any decoding error and returns null instead of throwing.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import timber.log.Timber

/**
 * Keeping the class and fields from being renamed matters because Gson matches keys to field names
 * by reflection; the unannotated title field reads the key title as is.
 */
@Keep
data class BiliBasicRoomInfoResponseData(
    @SerializedName("open_id")
    val openId: String,
    @SerializedName("room_id")
    val roomId: Int,
    val title: String,
    @SerializedName("is_streaming")
    val isStreaming: Boolean,
    // 是否被禁播
    @SerializedName("is_banned")
    val isBanned: Boolean,
) {
    companion object {
        /**
         * A null result stands for any exception Gson raised, so callers must check for it.
         */
        fun parse(json: String): BiliBasicRoomInfoResponseData? {
            return try {
                Gson().fromJson(json, BiliBasicRoomInfoResponseData::class.java)
            } catch (e: Exception) {
                Timber.e("BiliBasicRoomInfoResponseData fromJson onError, platform -> ${LivePlatform.BILIBILI}, e -> $e")
                null
            }
        }
    }
}
