/*
 * Sends bytes supplied by the caller, unchanged, as the content of a ReadSettings command on the
 * SV path.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType

/**
 * 读取设置信息
 */
@Keep
internal data class ReadSettingInfo(val bytes: ByteArray) :
    SVBaseCommandStrategy(SVCommandType.ReadSettings) {
    /**
     * Returning true makes SVBaseCommandStrategy.getData leave out the sequence byte, so the
     * result is commandCode followed by bytes.
     */
    override fun isEncrypted(): Boolean {
        return true
    }

    override fun getContentData(): ByteArray {
        return bytes
    }
}
