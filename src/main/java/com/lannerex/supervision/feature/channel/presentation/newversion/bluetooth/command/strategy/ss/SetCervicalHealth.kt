/*
 * Places the caller's bytes unchanged under key 0x0116. The map holds the same array, so later
 * writes to commandData change the payload.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

/**
 * @desc 颈椎健康监测
 */
@Keep
data class SetCervicalHealth(val commandData: ByteArray): SetCommonInfo() {
    override fun getParams(): Map<Int, ByteArray> {
        return mapOf(0x0116 to commandData)
    }
}
