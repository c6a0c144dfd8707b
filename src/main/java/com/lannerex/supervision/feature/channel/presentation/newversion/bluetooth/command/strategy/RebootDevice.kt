/*
 * Singleton reboot command whose content is always the single byte 0x00, framed by
 * SSBaseCommandStrategy together with the caller's sequence byte.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType

/**
 * 重启设备
 */
@Keep
object RebootDevice : SSBaseCommandStrategy(SSCommandType.SetDeviceReboot) {
    private const val rebootFlag: Byte = 0x00
    override fun getContentData(): ByteArray {
        return byteArrayOf(rebootFlag)
    }
}
