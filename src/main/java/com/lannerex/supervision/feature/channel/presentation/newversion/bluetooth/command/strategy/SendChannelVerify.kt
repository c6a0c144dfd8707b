/*
 * Sends a channel verification code as a ChannelVerify SV command.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType
import com.lannerex.supervision.library.base.basecommon.tools.prependByte

/**
 *
 * 发送验证渠道码
 */
@Keep
internal data class SendChannelVerify(val data: ByteArray, ) :
    SVBaseCommandStrategy(SVCommandType.ChannelVerify) {
    override fun getContentData(): ByteArray {

        // The length comes from size.toByte(), which keeps only the low 8 bits, so 5 bytes of data
        // give the length byte 5.
        return prependByte(data.size.toByte(), data)
    }
}
