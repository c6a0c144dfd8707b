/*
 * Turns the isBegin flag into a one-byte setting parameter under key 272, sending 0x01 when
 * isBegin is true and 0x00 otherwise.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

@Keep
data class SetSensorCheckState(
    val isBegin: Boolean,
) : SetCommonInfo() {

    private val start:Byte = 0x01
    private var stop:Byte = 0x00

    override fun getParams(): Map<Int, ByteArray> {
        // The map always holds exactly one entry, and its value is always one byte long.
        return mapOf(272 to byteArrayOf(if(isBegin) start else stop))
    }
}
