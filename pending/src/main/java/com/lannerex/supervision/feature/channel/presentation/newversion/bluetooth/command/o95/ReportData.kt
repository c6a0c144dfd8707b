package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
object ReportData : SystemCommand() {
    /**
     * No reply is expected, and the System payload is always empty.
     */
    override val needResponse: Boolean
        get() = false

    override val packedId: Int
        get() = 0x50

    override val system: SystemProtos.System
        get() = SystemProtos.System()
}
