/*
 * Sends a System command with packed id 0x5a and an empty System payload. The response flag is
 * left to SystemCommand.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos.System

/**
 * 获取SV的告警状态
 */
@Keep
object GetAlertStatus : SystemCommand() {
    override fun getPackedId() = 0x5a
    override fun getSystem() = System()
}
