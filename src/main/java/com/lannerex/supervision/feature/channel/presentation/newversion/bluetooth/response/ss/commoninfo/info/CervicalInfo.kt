/*
 * Decodes a seven-byte head-posture packet, carried as a LiveEvent, into three signed 16-bit
 * angles and a state byte. parseData walks the first six bytes in pairs and converts each pair to
 * a Long. When isByteBitSet flags index 7 of a pair's first byte, it applies sign correction. It
 * then stores the value in pitch, yaw or roll by offset, and byte 6 becomes cervicalState. Packets
 * of any other length leave every field unchanged.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import com.jeremyliao.liveeventbus.core.LiveEvent
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.isByteBitSet
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

class CervicalInfo : LiveEvent {
    companion object {
        //长度
        private const val length = 7

        //校准值
        private const val correctNum = 0xFFFF //65535

        //pitch
        private const val pitchIndex = 0

        //yaw
        private const val yawIndex = 2

        //roll
        private const val rollIndex = 4

        //数据最后一位
        private const val dataLastIndex = 6

        //特殊标记位
        private const val signBitIndex = 7
    }

    var pitch: Long = 0
    var yaw: Long = 0
    var roll: Long = 0
    var cervicalState = 0


    fun parseData(byteArray: ByteArray) {
        if (byteArray.size == length) {
            var n = 0
            while (n < dataLastIndex) {
                var it: Long = byteArray.copyOfRange(n, n + 2).bytesToLong()

                if (byteArray[n].isByteBitSet(signBitIndex)) {
                    // Two's-complement magnitude of the 16-bit value: a read value of 0xFFFE gives
                    // (~0xFFFE & 0xFFFF) + 1 = 2, which the next line turns into -2.
                    it = ((it and correctNum.toLong()).inv() and correctNum.toLong()) + 1
                    it *= -1
                }

                when (n) {
                    pitchIndex -> pitch = it
                    yawIndex -> yaw = it
                    rollIndex -> roll = it
                }

                n += 2

            }

            // Masked to 0..255, so a byte such as 0x80 reads as 128 instead of -128.
            cervicalState = byteArray[dataLastIndex].toInt() and 0xFF
        }

        Timber.d("data %s 颈椎检测开关 %s", 267, byteArray.toHexStringWithSeparator())

    }


    override fun toString(): String {
        return "CervicalInfo(pitch=$pitch, yaw=$yaw, roll=$roll, cervicalState=$cervicalState)"
    }


}
