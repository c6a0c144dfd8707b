/*
 * Builds the payload that tells the glasses to open or close the app with the given package name,
 * flagged as encrypted.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType
import com.lannerex.supervision.library.base.basecommon.tools.prependByte

/**
 *
 * app 包名
 * @param isOpen 是否打开
 * @param packageName 包名
 *
 */
@Keep
data class SendOperatingApp(val isOpen: Boolean, val packageName: String) : SVBaseCommandStrategy(SVCommandType.OperatingApp) {

    // 关闭设备
    private var close: Byte = 0

    // 打开设备
    private val open: Byte = 1

    override fun getContentData(): ByteArray {

        //包名
        val packNameArray = packageName.toByteArray()
        // Layout is [name length, UTF-8 name bytes, 0x01, 1 for open or 0 for close]; e.g. opening
        // "com.a" gives 8 bytes: 5, the five name bytes, 1, 1.
        val itemOpearateBytes = prependByte(packNameArray.size.toByte(), packNameArray) + byteArrayOf(0x01) +
            (if (isOpen) open else close)

        return itemOpearateBytes
    }

    override fun isEncrypted(): Boolean {
        return true
    }
}
