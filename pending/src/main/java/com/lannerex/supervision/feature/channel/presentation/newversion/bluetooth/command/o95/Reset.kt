package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos

/**
 * 重置指令
 */
@Keep
object Reset : SystemCommand() {
    /**
     * No reply is awaited after the reset is sent.
     */
    override val needResponse: Boolean
        get() = false

    override val packedId: Int
        get() = 0
    override val system: SystemProtos.System
        get() = SystemProtos.System().apply {
            // Only resetMode is set on this message.
            this.resetMode = 1
        }
}
