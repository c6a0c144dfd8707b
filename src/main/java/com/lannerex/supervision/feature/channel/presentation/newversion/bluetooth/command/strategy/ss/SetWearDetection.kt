/*
 * Encodes an integer setting as the single parameter under key 298, with byte order and length
 * decided by BytesConverter.intToBytes.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter

@Keep
data class SetWearDetection(
    val value: Int,
) : SetCommonInfo() {

    override fun getParams(): Map<Int, ByteArray> {
        // Any Int is accepted, because no range check is made before conversion.
        return mapOf(298 to BytesConverter.intToBytes(value))
    }
}
