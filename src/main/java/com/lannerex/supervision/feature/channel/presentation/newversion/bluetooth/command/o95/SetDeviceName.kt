/*
 * Builds a command that puts a new Bluetooth name into the DeviceName part of a SystemProtos
 * System message, sent under packed id 107 with no response requested.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class SetDeviceName(
    val name: String
) : SystemCommand() {
    override fun getNeedResponse(): Boolean = false

    override fun getPackedId(): Int {
        return 107
    }

    override fun getSystem(): SystemProtos.System {
        return SystemProtos.System().apply {
            setDeviceName(SystemProtos.DeviceName().apply {
                this.btName = this@SetDeviceName.name
            })
        }
    }
}
