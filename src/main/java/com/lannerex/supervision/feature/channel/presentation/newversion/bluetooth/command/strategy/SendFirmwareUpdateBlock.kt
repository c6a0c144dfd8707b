/*
 * Builds one firmware update block payload, optionally followed by a CRC32 of that block.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils

/**
 * 发送固件升级块数据
 *
 * @param buffer ByteArray 固件数据
 * @param isHaveCrc32 Int 是否需要CRC32
 */
@Keep
data class SendFirmwareUpdateBlock(val buffer: ByteArray, val isHaveCrc32: Int) : SSBaseCommandStrategy(SSCommandType.SendFirmwareUpdateBlock) {

    override fun getContentData(): ByteArray {
        // Only the value 1 appends the checksum bytes computed over the same buffer after the
        // data; 0 or any other value sends the block unchanged.
        return if (isHaveCrc32 == 1) {
            buffer + FileAndDirUtils.computeCrc32Bytes(buffer)
        } else {
            buffer
        }
    }
}
