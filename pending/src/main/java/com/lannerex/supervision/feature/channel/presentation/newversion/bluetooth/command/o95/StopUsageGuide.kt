package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
object StopUsageGuide : SystemCommand() {
    override val needResponse: Boolean = false
    override val packedId: Int = 96
    override val system: SystemProtos.System
        get() = SystemProtos.System()
}
