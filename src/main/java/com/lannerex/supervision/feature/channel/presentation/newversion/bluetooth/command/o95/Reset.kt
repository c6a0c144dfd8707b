/*
 * Singleton system command with packed id 0 that sets resetMode to 1 in a system message and
 * awaits no reply.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos

/**
 * 重置指令
 */
@Keep
object Reset : SystemCommand() {
    override fun getNeedResponse(): Boolean = false

    override fun getPackedId(): Int = 0
    override fun getSystem(): SystemProtos.System = SystemProtos.System().apply {
            this.resetMode = 1
        }
}
