/*
 * Singleton system command with packed id 0x5d whose payload is an empty System message with no
 * request fields.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
object GetWearStatus : SystemCommand() {
    override fun getPackedId(): Int = 0x5d

    override fun getSystem(): SystemProtos.System = SystemProtos.System()
}
