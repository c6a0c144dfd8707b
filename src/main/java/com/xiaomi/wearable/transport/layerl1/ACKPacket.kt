/*
 * Builds a header-only L1 packet that acknowledges (ACK) or rejects (NAK) sequence number seq,
 * optionally flagged FRX.
 */
package com.xiaomi.wearable.transport.layerl1

class ACKPacket(
    ack: Boolean,
    seq: UByte,
    frx: Boolean = false
) : L1Packet(
    Header(
        type = if (ack) L1Packet.DataType.TYPE_ACK else L1Packet.DataType.TYPE_NAK,
        frx = if (frx) Header.HEADER_FRX else Header.HEADER_NRX,
        seqNum = seq
    ),
    null
)
