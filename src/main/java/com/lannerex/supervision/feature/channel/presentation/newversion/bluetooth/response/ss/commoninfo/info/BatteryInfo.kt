/*
 * Decodes a battery status payload into four mutable fields. Byte 0 supplies the charging flag and
 * the battery level, and byte 1 supplies the fully-charged flag and the remaining level. The raw
 * bytes are then logged as hex.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import com.lannerex.supervision.feature.channel.presentation.newversion.extension.isByteBitSet
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator

import timber.log.Timber

/**
 * 电量信息
 */
class BatteryInfo {
    /**
     * 电量百分比
     */
    var batteryLevel: Int = 0
    /**
     * 预估续航
     */
    var remainingLevel: Int = 0
    /**
     * 是否在充电
     */
    var charging: Boolean = false
    /**
     * 是否充电完成
     */
    var fullCharged: Boolean = false



    fun parse(byteArray: ByteArray) {
        // Only indexes 0 and 1 are read and later bytes are ignored. The fields are never reset,
        // so a short array leaves the unread ones at their previous values.
        byteArray.forEachIndexed { index, byte ->
            when (index) {
                0 -> {
                    charging = byte.isByteBitSet(7)
                    // toInt sign-extends the byte, and the mask drops the flag. For example, 0x85
                    // becomes -123 (0xFFFFFF85), and masking that with 0x7F gives a level of 5.
                    batteryLevel = byte.toInt() and VALUE_MASK
                }

                1 -> {
                    fullCharged = byte.isByteBitSet(7)
                    remainingLevel = byte.toInt() and VALUE_MASK
                }
            }
        }
        Timber.d("data %s 电量信息 %s", 279, byteArray.toHexStringWithSeparator())
    }


    companion object{
        /**
         * 最高位为标志位，取出低 7 位的数据才是需要的值
         */
        private const val VALUE_MASK = 0x7F
    }
}
