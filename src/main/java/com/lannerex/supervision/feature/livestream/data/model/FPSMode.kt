/*
 * Lists the supported video frame rates; each constant carries its frames-per-second count, which
 * is sent to firmware unchanged.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 视频帧数
 */
@Keep
enum class FPSMode(val value: Int) {
    FPS_15(15),     // 15 fps
    FPS_24(24),     // 24 fps
    FPS_25(25),     // 25 fps
    FPS_30(30);     // 30 fps (default)

    /**
     * Returns value as is, so FPS_25 yields 25.
     */
    fun toFirmwareValue(): Int {
        return value
    }

    companion object {
        // 按数值查找，未匹配时返回 FPS_30
        fun fromValue(value: Int): FPSMode {
            return values().find { it.value == value } ?: FPS_30
        }
    }
}
