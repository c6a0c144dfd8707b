/*
 * Singleton command that asks to open Bluetooth; it overrides only the encryption flag, so its
 * content comes from the base class.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType

/**
 * 打开蓝牙
 */
@Keep
object SendOpenBt : SVBaseCommandStrategy(SVCommandType.OpenBt) {
    override fun isEncrypted(): Boolean {
        return true
    }
}
