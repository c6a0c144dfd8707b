package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.InterconnectionProtos

@Keep
data class SendMisPacket(val byteArray: ByteArray) : InterconnectionCommand() {
    override val needResponse: Boolean
        get() = false
    override val interconnection: InterconnectionProtos.Interconnection
        get() {
            val misPayload = InterconnectionProtos.Mis.Payload()
            misPayload.packet = byteArray
            misPayload.spec = ""

            val interconnection = InterconnectionProtos.Interconnection()
            interconnection.misPayload = misPayload
            return interconnection
        }
    override val packedId: Int
        get() = 0x21

}
