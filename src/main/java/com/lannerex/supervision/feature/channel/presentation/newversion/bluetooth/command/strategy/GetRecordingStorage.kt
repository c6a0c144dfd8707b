/*
 * Supplies the content of a recording-storage status query, which SSBaseCommandStrategy frames as
 * a GetCommand.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType

/**
 * 设备状态查询 - 录音空间相关
 */
@Keep
internal data class GetRecordingStorage(val commandType: Int,
                                        val isRight: Boolean,
) :
    SSBaseCommandStrategy(SSCommandType.GetCommand) {
    override fun getContentData(): ByteArray {
        val right = if(isRight) 1 else 0
        val t = commandType
        // Only the low 16 bits of commandType are sent, high byte first, so 0x0102 with isRight
        // true gives [4, 0x01, 0x02, 1].
        return byteArrayOf(4, (t shr 8).toByte(), (t and 0xFF).toByte(), right.toByte())
    }
}
