/*
 * Encodes the BindPhrase2 content for the SV path as three fields, each with a length in front:
 * pubServerTK, randomServer and signServer.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType
import com.lannerex.supervision.library.base.basecommon.tools.prependByte

@Keep
internal data class SendBindPhrase2(val pubServerTK: ByteArray,
                                    val randomServer: ByteArray,
                                    val signServer: ByteArray
) :
    SVBaseCommandStrategy(SVCommandType.BindPhrase2) {
    override fun getContentData(): ByteArray {
        // Each length is a single byte from size.toByte(), which keeps only the low 8 bits, so a
        // 16-byte randomServer adds 0x10 followed by its 16 bytes.
        val data =
            prependByte(pubServerTK.size.toByte(), pubServerTK) +
                    randomServer.size.toByte() +
                    randomServer +
                    signServer.size.toByte() +
                    signServer

        return data
    }
}
