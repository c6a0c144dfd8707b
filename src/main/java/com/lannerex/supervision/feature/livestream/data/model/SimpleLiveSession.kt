/*
 * Records a live session's platform, stream type, push URL and start time, and parses it back from
 * JSON.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import timber.log.Timber

@Keep
data class SimpleLiveSession(
    val platform: LivePlatform,
    val type: LiveStreamType,
    val streamUrl: String? = null, // 开播地址
    val startTimestamp: Long? = System.currentTimeMillis() // 开播时间
) {
    companion object {
        fun fromJson(json: String): SimpleLiveSession? {
            return try {
                // Gson does not run the Kotlin constructor here, so fields missing from the JSON
                // stay null instead of taking their defaults. For example, startTimestamp is not
                // set to the current time.
                Gson().fromJson(json, SimpleLiveSession::class.java)
            } catch (e: Exception) {
                Timber.e("SimpleLiveSession fromJson onError, session -> $json, e -> $e")
                null
            }
        }
    }
}
