/*
 * Holds one set of live-stream settings and rebuilds it from JSON, returning null when parsing
 * fails.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import timber.log.Timber

/**
 * Keeps field names through shrinking so Gson's reflective name matching still finds them.
 */
@Keep
data class LiveCustomParamsInfo(
    val resolution: ResolutionMode,
    val frameRate: FPSMode,
    val streamMode: StreamMode,
    val miUserId: String,
    val platform: LivePlatform
) {

    companion object {
        fun parseJson(json: String): LiveCustomParamsInfo? = try {
            Gson().fromJson(json, LiveCustomParamsInfo::class.java)
        } catch (e: Exception) {
            Timber.e("LiveCustomParamsInfo fromJson onError, json -> $json, e -> $e")
            null
        }
    }
}
