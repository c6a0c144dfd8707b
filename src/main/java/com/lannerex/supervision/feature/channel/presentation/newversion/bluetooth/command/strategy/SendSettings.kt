/*
 * Sends caller-built settings bytes unchanged as an encrypted write-settings command, with the
 * write type chosen by the caller instead of the base class.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType

/**
 * 设置
 */
@Keep
data class SendSettings(val data: ByteArray, val commandType: Int) : SVBaseCommandStrategy(SVCommandType.WriteSettings) {

    override fun getContentData(): ByteArray {
        return data
    }

    override fun getWriteType(): Int {
        return commandType
    }
    //加密行为
    override fun isEncrypted(): Boolean {
        return true
    }
}
