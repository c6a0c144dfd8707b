/*
 * Sends standyType as one byte under key 0x011D. Only its low eight bits survive, so 257 becomes 1
 * and 256 becomes 0.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

/**
 * @desc 自动待机设置
 */
@Keep
data class SetAutoStandby(val standyType: Int): SetCommonInfo() {
    override fun getParams(): Map<Int, ByteArray> {
        return mapOf(0x011D to byteArrayOf(standyType.toByte()))
    }
}
