/*
 * Singleton system command with packed id 0x50 that sends an empty System message.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
object ReportData : SystemCommand() {
    /**
     * No reply is expected for this command.
     */
    override fun getNeedResponse(): Boolean = false

    override fun getPackedId(): Int = 0x50

    override fun getSystem(): SystemProtos.System = SystemProtos.System()
}
