/*
 * Sends a System command with packed id 2 and an empty payload. The response flag is left to
 * SystemCommand.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos.System

@Keep
object GetDeviceInfo : SystemCommand() {
    override fun getPackedId() = 2
    override fun getSystem() = System()
}
