/*
 * Serializes a WlanConfig command body and marks it encrypted: the SSID goes to prependByte with
 * its UTF-8 byte count, then come the password's byte count, the password bytes, and one byte for
 * isOpen.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType
import com.lannerex.supervision.library.base.basecommon.tools.prependByte

@Keep
data class SendWlanConfig(
    val isOpen: Boolean,
    val ssid: String,
    val password: String
) : SVBaseCommandStrategy(
    SVCommandType.WlanConfig
) {
    private var close: Byte = 0
    private val open: Byte = 1

    override fun getContentData(): ByteArray {
            val ssidByteArray = ssid.toByteArray()
            val passwordByteArray = password.toByteArray()
            // Each length is cut to one byte, so a 300-byte password is sent with length byte 44
            // (300 − 256).
            val data =
                prependByte(ssidByteArray.size.toByte(), ssidByteArray) + passwordByteArray.size.toByte() + passwordByteArray + if (isOpen) {
                    open
                } else {
                    close
                }
            return data
        }

    override fun isEncrypted(): Boolean = true
}
