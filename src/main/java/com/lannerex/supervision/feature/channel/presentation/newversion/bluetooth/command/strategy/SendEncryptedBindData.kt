/*
 * Wraps the given bind data in a one-byte length prefix for the encrypted bind data command.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType
import com.lannerex.supervision.library.base.basecommon.tools.prependByte

/**
 * 加密绑定数据
 * @param data ByteArray 绑定数据
 */
@Keep
data class SendEncryptedBindData(val data: ByteArray) : SVBaseCommandStrategy(SVCommandType.SetEncryptedBindData) {

    override fun getContentData(): ByteArray {
        // The count is the size cut to one byte, so it matches only data up to 255 bytes long.
        return prependByte(data.size.toByte(), data)
    }
}
