package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 直播间信息查询类型
 * 定义可查询的直播间信息范围
 */
@Keep
enum class RoomInfoType {
    /** 基础信息查询 */
    BASIC,
    /** 详细信息查询 */
    DETAILED,
    /** 不指定类型 */
    NO_SPECIFIC;

    /**
     * 转换为云端API期望的类型标识
     * BASIC -> "base", DETAILED -> "detail"
     */
    fun toCloudValue(): String = when (this) {
        BASIC -> "base"
        // NO_SPECIFIC becomes an empty string, which fromCloudValue turns into null, not
        // NO_SPECIFIC.
        DETAILED -> "detail"
        else -> ""
    }

    /**
     * Matching ignores case, so "BASE" also gives BASIC.
     */
    companion object {
        /**
         * 从云端类型标识转换
         * "base" -> BASIC, "detail" -> DETAILED
         */
        fun fromCloudValue(value: String): RoomInfoType? = when (value.lowercase()) {
            "base" -> BASIC
            "detail" -> DETAILED
            else -> null
        }
    }
}
