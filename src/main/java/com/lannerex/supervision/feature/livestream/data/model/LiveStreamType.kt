/*
 * Lists the connections a device can use for live streaming, each with a single-bit firmware code.
 * A firmware value is a bitmask of supported types, which typesForFirmwareValue expands into a
 * list.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 直播流类型
 * 描述设备支持的直播连接方式
 */
@Keep
enum class LiveStreamType {
    /** 眼镜直连热点 (b0000001) */
    GlassDirectHotspot,
    /** 蓝牙连接 (b0000100) */
    GlassViaBluetooth,
    /** 有线连接 (b0000010) */
    GlassViaWired;

    /** 转换为固件传输值 */
    fun toFirmwareValue(): Int {
        return when (this) {
            GlassDirectHotspot -> 0x1
            GlassViaWired -> 0x2
            GlassViaBluetooth -> 0x4
        }
    }

    companion object {
        /** 从固件传输值获取类型列表 */
        fun typesForFirmwareValue(value: Int): List<LiveStreamType>? {
            // All seven nonzero 3-bit masks are listed. For example, 5 = 0x1|0x4 gives hotspot and
            // Bluetooth. A value of 0, or any value above 7, returns null.
            return when (value) {
                1 -> listOf(GlassDirectHotspot)
                2 -> listOf(GlassViaWired)
                3 -> listOf(GlassDirectHotspot, GlassViaWired)
                4 -> listOf(GlassViaBluetooth)
                5 -> listOf(GlassDirectHotspot, GlassViaBluetooth)
                6 -> listOf(GlassViaWired, GlassViaBluetooth)
                7 -> listOf(GlassDirectHotspot, GlassViaWired, GlassViaBluetooth)
                else -> null
            }
        }
    }
}
