/*
 * Wraps raw bytes as a one-way interconnection command. getInterconnection puts the array into a
 * Mis payload and sets that on a new Interconnection message, which is sent under packed id 0x21
 * with no response expected.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.InterconnectionProtos

@Keep
data class SendMisPacket(val byteArray: ByteArray) : InterconnectionCommand() {
    override fun getNeedResponse(): Boolean = false
    override fun getInterconnection(): InterconnectionProtos.Interconnection {
            val misPayload = InterconnectionProtos.Mis.Payload()
            misPayload.packet = byteArray
            misPayload.spec = ""

            val interconnection = InterconnectionProtos.Interconnection()
            interconnection.misPayload = misPayload
            return interconnection
        }
    override fun getPackedId(): Int = 0x21

}
