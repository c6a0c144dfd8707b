/*
 * Builds the payload under key 0x0132 from the leg byte, then the fileOption byte, then the name
 * bytes.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

/**
 * @desc 删除文件
 */
@Keep
data class SetDeleteFile(val leg: Int, val fileOption: Int, val name: ByteArray): SetCommonInfo() {
    override fun getParams(): Map<Int, ByteArray> {
        // Both ints keep only their low eight bits. An empty name gives two bytes, and a
        // three-byte name gives five.
        val data = byteArrayOf(leg.toByte(), fileOption.toByte()) + name
        return mapOf(0x0132 to data)
    }
}
