/*
 * Sends a System command with packed id 0x58 and an empty System payload. The response flag is
 * left to SystemCommand's default.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos.System

/**
 * 开启WiFi热点
 */
@Keep
object EnableWiFiAP : SystemCommand() {
    override fun getPackedId() = 0x58
    override fun getSystem(): System {
        return System()
    }
}
