/*
 * Builds a four-byte GetCommand body: a fixed 0x04, the low 16 bits of commandType with the high
 * byte first, then 1 or 0 for isRight.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType

@Keep
data class StopExportFile(
    val commandType: Int,
    val isRight: Boolean
) : SSBaseCommandStrategy(SSCommandType.GetCommand) {

    override fun getContentData(): ByteArray {
            // Bits above 16 are dropped, so 0x10203 is sent as 02 03.
            return byteArrayOf(
                0x04.toByte(),
                (commandType shr 8).toByte(),
                (commandType and 0xFF).toByte(),
                if (isRight) 0x01.toByte() else 0x00.toByte()
            )
        }
}
