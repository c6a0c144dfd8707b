/*
 * Sealed base class for SS commands that wraps each subclass's content in a full frame. getData
 * asks the subclass for getContentData and combines it with the caller's sequence byte. It then
 * joins, in order, the header bytes, business code, command code, a length field, that data and
 * the trailer bytes. Subclasses that do not override getContentData inherit the empty data that
 * WriteStrategy.DefaultStrategy supplies.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandBusiness
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.supervision.library.base.basecommon.tools.intToBytesSized
import com.lannerex.supervision.library.base.basecommon.tools.prependByte

@Keep
sealed class SSBaseCommandStrategy(private val typesCommand: SSCommandType) :
    WriteStrategy {

    override fun getContentData(): ByteArray {
        return WriteStrategy.DefaultStrategy.emptyData(this)
    }

    override fun getData(seq: Byte): ByteArray {
        val sendData = getContentData()
        val protocolData = prependByte(seq, sendData)
        // The length field counts only protocolData, which is the sequence byte with the content,
        // and not the header, codes or trailer.
        val sb = BleCons.headerBytes +
                SSCommandBusiness.Lannerex.codeBytes +
                typesCommand.commandCode +
                intToBytesSized(protocolData.size, false) +
                protocolData +
                BleCons.trailerBytes
        return sb
    }

    override fun getWriteType(): Int {
        return 1
    }
}
