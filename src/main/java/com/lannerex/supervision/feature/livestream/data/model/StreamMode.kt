/*
 * Lists the streaming modes, each tied to the integer code passed to firmware.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 直播模式枚举
 */
@Keep
enum class StreamMode(val value: Int) {
    AUTOMATIC(1),       // 自动模式
    FRAME_RATE_FIRST(2), // 帧率优先
    QUALITY_FIRST(3);   // 质量优先

    fun toFirmwareValue(): Int = this.value

    companion object {
        /**
         * Unknown codes fall back to AUTOMATIC, so fromValue(5) returns AUTOMATIC rather than
         * failing.
         */
        fun fromValue(value: Int): StreamMode {
            return values().find { it.value == value } ?: AUTOMATIC
        }
    }
}
