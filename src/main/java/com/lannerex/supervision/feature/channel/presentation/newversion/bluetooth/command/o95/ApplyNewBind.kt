/*
 * Sends a System command with packed id 63 and an empty System payload. getNeedResponse returns
 * false, so no reply is expected.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos.System

@Keep
object ApplyNewBind : SystemCommand() {
    override fun getNeedResponse(): Boolean {
        return false
    }

    override fun getSystem(): System {
        return System()
    }

    override fun getPackedId() = 63
}
