/*
 * Builds a parameter map with one entry under key 0x0143. Its single byte is 0x01 when isOn is
 * true and 0x00 otherwise.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

/**
 * @desc 售后模式开关
 */
@Keep
data class SetAfterSaleModeSwitch(val isOn: Boolean): SetCommonInfo() {
    private val on: Byte = 0x01
    private var off: Byte = 0x00

    override fun getParams(): Map<Int, ByteArray> {
        return mapOf(0x0143 to byteArrayOf(if (isOn) on else off))
    }
}
