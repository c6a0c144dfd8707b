/*
 * Builds a parameter map with one entry under key 0x0144. Its single byte is 0x01 when isOn is
 * true and 0x00 when it is false.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

/**
 * @desc 售后麦克风采样
 */
@Keep
data class SetAfterSaleMicSampling(val isOn: Boolean): SetCommonInfo() {
    private val on: Byte = 0x01
    private var off: Byte = 0x00

    override fun getParams(): Map<Int, ByteArray> {
        return mapOf(0x0144 to byteArrayOf(if (isOn) on else off))
    }
}
