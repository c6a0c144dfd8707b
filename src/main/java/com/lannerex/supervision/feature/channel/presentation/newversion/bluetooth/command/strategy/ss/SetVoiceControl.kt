/*
 * Turns the isOpen flag into a one-byte setting parameter under key 322, sending 0x01 when isOpen
 * is true and 0x00 otherwise.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

@Keep
data class SetVoiceControl(
    val isOpen: Boolean,
) : SetCommonInfo() {

    private val open:Byte = 0x01
    private var close:Byte = 0x00

    override fun getParams(): Map<Int, ByteArray> {
        // Yields a single entry whose value is always exactly one byte.
        return mapOf(322 to byteArrayOf(if(isOpen) open else close))
    }
}
