package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.InterconnectionProtos
import com.xiaomi.wear.protobuf.nano.InterconnectionProtos.Interconnection

@Keep
object StopLiveLiveStreaming : InterconnectionCommand() {
    override val needResponse: Boolean = false
    override val packedId: Int = 46
    override val interconnection: Interconnection
        get() = Interconnection().also {
            it.liveStreamingRequest = InterconnectionProtos.LiveStreaming.Request().also {
                it.cmd = 2
            }
        }
}
