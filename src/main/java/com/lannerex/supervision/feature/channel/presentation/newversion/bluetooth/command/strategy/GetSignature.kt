/*
 * Supplies the content of the CertifyStep1 command, which SSBaseCommandStrategy wraps with header,
 * codes, length and trailer.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType
import com.lannerex.supervision.library.base.basecommon.tools.prependByte

/**
 * 获取签名
 */
@Keep
internal data class GetSignature(val randomNum: ByteArray) :
    SSBaseCommandStrategy(SSCommandType.CertifyStep1) {
    private val versionValue = 0x10
    override fun getContentData(): ByteArray {
        // prependByte combines the fixed byte 0x10 with randomNum, and randomNum is used exactly
        // as the caller passes it.
        return prependByte(versionValue.toByte(), randomNum)
    }
}
