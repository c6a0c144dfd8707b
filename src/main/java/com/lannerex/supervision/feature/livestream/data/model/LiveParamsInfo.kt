/*
 * Models per-platform live stream settings as a sealed class. Its parse function builds the
 * matching subclass from JSON, picking the Gson target type by platform.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import timber.log.Timber

@Keep
sealed class LiveParamsInfo {

    companion object {
        /**
         * Returns null for platforms without a case and when parsing throws (after logging the
         * JSON and the exception), so callers must handle null.
         */
        fun parse(platform: LivePlatform, json: String): LiveParamsInfo? {
            var liveParamsInfo: LiveParamsInfo? = null
            try {
                liveParamsInfo = when (platform) {
                    LivePlatform.BILIBILI -> {
                        Gson().fromJson(json, BiliLiveParamsInfo::class.java)
                    }

                    LivePlatform.DOUYIN -> {
                        Gson().fromJson(json, DouyinLiveParamsInfo::class.java)
                    }

                    LivePlatform.RTMP -> {
                        Gson().fromJson(json, RTMPLiveParamsInfo::class.java)
                    }

                    else -> null
                }
            } catch (e: Exception) {
                Timber.e("LiveParamsInfo fromJson onError, json -> $json, e -> $e")
            }
            return liveParamsInfo
        }
    }

    /**
     * Each subclass supplies these stream settings alongside its owning platform.
     */
    abstract val streamMode: StreamMode
    abstract val resolution: ResolutionMode
    abstract val frameRate: FPSMode
    abstract val miUserId: String

    abstract val platform: LivePlatform
}
