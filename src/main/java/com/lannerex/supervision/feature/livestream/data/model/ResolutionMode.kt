/*
 * Maps video resolution choices to the integer codes sent to firmware, where each code is the
 * enum's own value.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 分辨率模式
 * 定义视频分辨率值及其与Firmware枚举的映射
 */
@Keep
enum class ResolutionMode(val value: Int) {
    /** 480P */
    RESOLUTION_480P(1),
    /** 720P */
    RESOLUTION_720P(2),
    /** 1080P */
    RESOLUTION_1080P(3);

    /**
     * 转换为固件传输值
     * 视频分辨率定义：1 - 480p, 2 - 720p, 3 - 1080p
     */
    fun toFirmwareValue(): Int = value

    companion object {
        /**
         * Unknown values fall back to 720P instead of failing, so fromValue(9) returns
         * RESOLUTION_720P.
         */
        fun fromValue(value: Int): ResolutionMode =
            values().find { it.value == value } ?: RESOLUTION_720P
    }
}
