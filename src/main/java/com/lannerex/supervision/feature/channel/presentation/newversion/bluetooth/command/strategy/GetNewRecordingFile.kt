/*
 * Builds the payload for a get command that asks for one block of a recording file. The payload is
 * a 12-byte header followed by the raw name bytes.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType

data class GetNewRecordingFile(
    val commandType: Int,
    val leg: Int,
    val offset: Int,
    val blockSize: Int,
    val name: ByteArray
) : SSBaseCommandStrategy(SSCommandType.GetCommand) {

    override fun getContentData(): ByteArray {
        // The first byte holds the total length, header included. For example, a 4-byte name gives
        // 16.
        val size = 12 + name.size
        val result = ByteArray(size)
        result[0] = size.toByte()
        // The command type is written high byte first, while offset and block size below are
        // written low byte first.
        result[1] = (commandType shr 8).toByte()
        result[2] = (commandType and 0b11111111).toByte()
        result[3] = (leg).toByte()
        result[4] = (offset and 0b11111111).toByte()
        result[5] = ((offset shr (8)) and 0b11111111).toByte()
        result[6] = ((offset shr (16)) and 0b11111111).toByte()
        result[7] = ((offset shr (24)) and 0b11111111).toByte()
        result[8] = (blockSize and 0b11111111).toByte()
        result[9] = ((blockSize shr (8)) and 0b11111111).toByte()
        result[10] = ((blockSize shr (16)) and 0b11111111).toByte()
        result[11] = ((blockSize shr (24)) and 0b11111111).toByte()

        // The name goes right after the 12-byte header.
        System.arraycopy(name, 0, result, 12, name.size)
        return result
    }
}
