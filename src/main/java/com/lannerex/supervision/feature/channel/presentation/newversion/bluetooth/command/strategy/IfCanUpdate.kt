/*
 * Sends the caller's fileOffset bytes unchanged as the content of an IfCanUpdate frame, which
 * SSBaseCommandStrategy builds around them.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType

/**
 *
 * 检查是否可以升级
 */
@Keep
internal data class IfCanUpdate(val fileOffset: ByteArray) :
    SSBaseCommandStrategy(SSCommandType.IfCanUpdate) {
    override fun getContentData(): ByteArray {
        return fileOffset
    }
}
