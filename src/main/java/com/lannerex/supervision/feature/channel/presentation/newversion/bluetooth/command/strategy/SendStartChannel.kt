/*
 * Builds the bind-step open-channel payload from a random number string.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType
import com.lannerex.supervision.library.base.basecommon.tools.prependByte

/**
 * 用于绑定步骤的开启频道。
 *
 * [randomNum] 随机数字，以长度前缀的形式发送。
 */
@Keep
data class SendStartChannel(val randomNum: String) : SVBaseCommandStrategy(SVCommandType.StartChannel) {

    override fun getContentData(): ByteArray {
        //组件数据
        val deviceSign = randomNum.toByteArray()
        // The string's UTF-8 bytes follow a one-byte count, e.g. "123456" gives 7 bytes starting
        // with 6.
        return prependByte(deviceSign.size.toByte(), deviceSign)
    }
}
