/*
 * Sends a System command with packed id 1 and an empty System payload. The response flag is left
 * to SystemCommand.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos.System

/**
 * 获得SV的状态
 */
@Keep
object GetDeviceStatus : SystemCommand() {
    override fun getPackedId() = 1
    override fun getSystem() = System()
}
