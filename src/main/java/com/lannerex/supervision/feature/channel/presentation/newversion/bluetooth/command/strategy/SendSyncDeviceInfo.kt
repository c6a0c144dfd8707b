/*
 * Singleton request to sync device information; only the encryption flag is overridden, so its
 * content comes from the base class.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType

/**
 * 同步设备信息
 */
@Keep
object SendSyncDeviceInfo : SVBaseCommandStrategy(SVCommandType.SyncDeviceInfo) {
    //加密行为
    override fun isEncrypted(): Boolean {
        return true
    }
}
