/*
 * Sends a System command with packed id 0x4e and an empty payload. The response flag is left to
 * SystemCommand.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos.System

@Keep
object GetBasicStatus : SystemCommand() {
    override fun getPackedId() = 0x4e
    override fun getSystem() = System()
}
