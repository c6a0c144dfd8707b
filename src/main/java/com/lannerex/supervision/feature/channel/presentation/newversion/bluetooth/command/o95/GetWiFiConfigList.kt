/*
 * Singleton system command with packed id 0x56 that sends an empty System message and takes no
 * arguments.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
object GetWiFiConfigList : SystemCommand() {
    override fun getPackedId(): Int = 0x56

    override fun getSystem(): SystemProtos.System = SystemProtos.System()
}
