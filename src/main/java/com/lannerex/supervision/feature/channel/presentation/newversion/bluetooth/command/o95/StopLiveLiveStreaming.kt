/*
 * Sends a fire-and-forget interconnection command (packed id 46) carrying a live-streaming request
 * with cmd 2.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.InterconnectionProtos
import com.xiaomi.wear.protobuf.nano.InterconnectionProtos.Interconnection

@Keep
object StopLiveLiveStreaming : InterconnectionCommand() {
    override fun getNeedResponse(): Boolean = false
    override fun getPackedId(): Int = 46
    override fun getInterconnection(): Interconnection = Interconnection().also {
            it.liveStreamingRequest = InterconnectionProtos.LiveStreaming.Request().also {
                // This it is the inner Request, shadowing the outer Interconnection, so cmd is set
                // on the request.
                it.cmd = 2
            }
        }
}
