/*
 * Builds a parameter map with one entry under key 0x0128. Its single byte is 1 when isOpen is true
 * and 0 when it is false.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

/**
 * @desc 待机状态
 */
@Keep
data class SetDeviceSleepState(val isOpen: Boolean): SetCommonInfo() {
    private val open: Byte = 1
    private var close: Byte = 0

    override fun getParams(): Map<Int, ByteArray> {
        return mapOf(0x0128 to byteArrayOf(if (isOpen) open else close))
    }
}
