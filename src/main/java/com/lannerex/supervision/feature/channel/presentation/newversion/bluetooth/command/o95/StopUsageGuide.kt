/*
 * Sends a system command with packed id 96 and an empty System message, so the packed id alone
 * carries the request; no response is awaited.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
object StopUsageGuide : SystemCommand() {
    override fun getNeedResponse(): Boolean = false
    override fun getPackedId(): Int = 96
    override fun getSystem(): SystemProtos.System = SystemProtos.System()
}
