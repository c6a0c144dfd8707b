/*
 * Builds the out-of-band binding payload from the app random value, signature and bind key, each
 * sent as its own length-prefixed field.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType
import com.lannerex.supervision.library.base.basecommon.tools.prependByte

/**
 * 设置oobSend
 * @param randomAPP ByteArray 随机码
 * @param signedAPP ByteArray 签名数据
 * @param bindKey ByteArray 绑定密钥
 */
@Keep
data class SendSetOOB(val randomAPP: ByteArray, val signedAPP: ByteArray, val bindKey: ByteArray) : SVBaseCommandStrategy(SVCommandType.SetOOB) {

    override fun getContentData(): ByteArray {
        // E.g. inputs of 16, 64 and 16 bytes give 99 bytes: three count bytes plus 96 data bytes.
        return prependByte(randomAPP.size.toByte(), randomAPP) +
                signedAPP.size.toByte() + signedAPP +
                bindKey.size.toByte() + bindKey
    }
}
