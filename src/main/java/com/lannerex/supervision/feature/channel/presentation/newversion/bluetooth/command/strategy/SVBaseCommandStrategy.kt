/*
 * Sealed base class for SV commands, which carry no header, length or trailer. getData joins
 * commandCode with the subclass's content and puts the sequence byte in front, unless a subclass
 * overrides isEncrypted to return true.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType

@Keep
sealed class SVBaseCommandStrategy(private val commandType: SVCommandType) : WriteStrategy {

    override fun getContentData(): ByteArray = WriteStrategy.DefaultStrategy.emptyData(this)

    override fun getData(seq: Byte): ByteArray {
        val content = commandType.commandCode + getContentData()
        // encrypted commands are sent without the sequence byte
        return if (!isEncrypted()) byteArrayOf(seq) + content else content
    }

    /**
     * SV commands report write type 2, while SS commands report 1.
     */
    override fun getWriteType(): Int {
        return 2
    }

    open fun isEncrypted(): Boolean {
        return false
    }
}
