/*
 * Passes a caller-built byte array through as the single setting parameter, stored under key 259
 * in the map that getParams returns.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

@Keep
data class SetVolumeAdjust(
    val commandData: ByteArray,
) : SetCommonInfo() {

    override fun getParams(): Map<Int, ByteArray> {
        return mapOf(259 to commandData)
    }
}
