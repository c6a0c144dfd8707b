/*
 * Base type for per-platform live room data, with a factory that turns JSON into a concrete
 * subtype. The platform picks the subtype, and for BILIBILI the requested info type also picks it.
 * Parse failures are logged and returned as null instead of being thrown.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import timber.log.Timber

/**
 * 直播间信息sealed class
 * 根据不同平台使用不同的具体实现
 */
@Keep
sealed class LiveRoomInfo {
    abstract val platform: LivePlatform
    abstract val miUserId: String

    companion object {
        /**
         * 从JSON字符串解析直播间信息
         * @param platform 平台类型
         * @param json JSON字符串
         * @param type 信息类型（基础信息、完整信息或不指定）
         */
        fun parse(
            platform: LivePlatform,
            json: String,
            type: RoomInfoType
        ): LiveRoomInfo? {
            return try {
                // Only BILIBILI and DOUYIN are parsed, and every other platform gives null. DOUYIN
                // ignores type, while BILIBILI with NO_SPECIFIC gives null.
                when (platform) {
                    LivePlatform.BILIBILI -> {
                        when (type) {
                            RoomInfoType.BASIC -> Gson().fromJson(json, BiliLiveRoomBasicInfo::class.java)
                            RoomInfoType.DETAILED -> Gson().fromJson(json, BiliLiveRoomDetailedInfo::class.java)
                            RoomInfoType.NO_SPECIFIC -> null
                        }
                    }
                    LivePlatform.DOUYIN -> {
                        Gson().fromJson(json, DouyinLiveRoomInfo::class.java)
                    }
                    else -> null
                }
            } catch (e: Exception) {
                // Exceptions from Gson, such as malformed JSON, are logged with platform and type,
                // then reported as null.
                Timber.e("LiveRoomInfo fromJson onError, platform -> $platform, type -> $type, e -> $e")
                null
            }
        }
    }
}
