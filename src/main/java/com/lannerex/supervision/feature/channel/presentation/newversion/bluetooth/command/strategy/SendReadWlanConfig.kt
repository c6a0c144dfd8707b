/*
 * Singleton command requesting the glasses' Wi-Fi configuration; it overrides only the encryption
 * flag, so its content comes from the base class.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType

/**
 * 请求Wifi信息
 */
@Keep
object SendReadWlanConfig : SVBaseCommandStrategy(SVCommandType.ReadWlanConfig) {
    //加密行为
    override fun isEncrypted(): Boolean {
        return true
    }
}
