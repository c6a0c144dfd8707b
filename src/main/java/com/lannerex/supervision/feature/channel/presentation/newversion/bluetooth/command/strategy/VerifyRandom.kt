/*
 * Builds the CertifyStep2 body by giving prependByte the fixed size 64 together with signdArray.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType
import com.lannerex.supervision.library.base.basecommon.tools.prependByte

/**
 * 【Data1】sdata[len] (64 Bytes)
 */
@Keep
data class VerifyRandom(val signdArray: ByteArray) : SSBaseCommandStrategy(
    SSCommandType.CertifyStep2
) {
    private val signedArraySize = 64

    /**
     * The length byte stays 64 whatever signdArray's actual size, so it matches only a 64-byte
     * array.
     */
    override fun getContentData(): ByteArray {
            return prependByte(signedArraySize.toByte(), signdArray)
        }
}
