/*
 * Maps each live-streaming platform to the string the cloud interface uses and the integer id the
 * firmware uses, and back. The cloud mapping covers all seven constants both ways. The firmware
 * mapping has no id for REDNOTE.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 直播平台类型枚举
 */
@Keep
enum class LivePlatform {
    RTMP,          // RTMP直播
    BILIBILI,      // B站直播
    DOUYIN,        // 抖音直播
    WECHAT,        // 微信直播
    KUAISHOU,      // 快手直播
    REDNOTE,       // 小红书直播
    HUYA;          // 虎牙直播

    /**
     * 转换为云端接口使用的platform参数值
     */
    fun toCloudValue(): String {
        return when (this) {
            RTMP -> "rtmp"
            BILIBILI -> "bilibili"
            DOUYIN -> "douyin"
            WECHAT -> "wechat"
            KUAISHOU -> "kuaishou"
            REDNOTE -> "rednote"
            HUYA -> "huya"
        }
    }

    /**
     * 转换为固件使用的platformId值
     */
    fun toFirmwareValue(): Int {
        return when (this) {
            RTMP -> 0
            // Firmware ids do not follow declaration order: DOUYIN is 1 and BILIBILI is 2, so
            // ordinal cannot replace this mapping.
            DOUYIN -> 1
            BILIBILI -> 2
            WECHAT -> 3
            KUAISHOU -> 4
            HUYA -> 5
            REDNOTE -> -1  // 无对应固件值，返回-1
        }
    }

    companion object {
        /**
         * 从云端返回的平台字符串转换为枚举
         */
        fun fromCloudValue(value: String): LivePlatform? {
            // Matching ignores case, so "Douyin" gives DOUYIN; any unlisted string gives null.
            return when (value.lowercase()) {
                "rtmp" -> RTMP
                "bilibili" -> BILIBILI
                "douyin" -> DOUYIN
                "wechat" -> WECHAT
                "kuaishou" -> KUAISHOU
                "rednote" -> REDNOTE
                "huya" -> HUYA
                else -> null
            }
        }

        /**
         * 从固件返回的platformId转换为枚举
         * @param id 固件平台ID
         * @return LivePlatform，如果无法识别返回null
         */
        fun fromFirmwareValue(id: Int): LivePlatform? {
            // -1 and any id outside 0..5 give null, so REDNOTE's -1 from toFirmwareValue does not
            // map back to REDNOTE.
            return when (id) {
                0 -> RTMP
                1 -> DOUYIN
                2 -> BILIBILI
                3 -> WECHAT
                4 -> KUAISHOU
                5 -> HUYA
                else -> null
            }
        }
    }
}
