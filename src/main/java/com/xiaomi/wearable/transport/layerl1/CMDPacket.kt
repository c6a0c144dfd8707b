/*
 * Builds L1 command packets whose payload is one command byte followed by data, with the header's
 * length and CRC16 taken from that combined payload. The companion helpers run inside the
 * superclass constructor arguments, before the init block stores cmd and data.
 */
package com.xiaomi.wearable.transport.layerl1

import com.xiaomi.wearable.utils.CRCUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder

class CMDPacket(cmd: CMD, data: ByteArray ) : L1Packet(createCmdHeader(cmd, data), createCmdPayload(cmd, data)) {
    val cmd: CMD
    val data: ByteArray

    companion object {
        /**
         * Produces 21 bytes of records, each a type byte, a little-endian 2-byte length and that
         * many value bytes: 3 value bytes for version, then 2 each for MPS, TX window and send
         * timeout (6+5+5+5=21).
         */
        fun createCmdData(): ByteArray {
            val buffer = ByteBuffer.allocate(21)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            buffer.put(TransportL1.ConfigType.CONFIG_TYPE_VERSION.value)
            buffer.putShort(0x03)
            buffer.put(1)
            buffer.put(0)
            buffer.put(0)
            buffer.put(TransportL1.ConfigType.CONFIG_TYPE_MPS.value)
            buffer.putShort(2.toShort())
            // 64512 exceeds the Short range so toShort wraps it, but the two bytes written still
            // hold the unsigned value.
            buffer.putShort(64512.toShort())
            buffer.put(TransportL1.ConfigType.CONFIG_TYPE_TX_WIN.value)
            buffer.putShort(2.toShort())
            buffer.putShort(32.toShort())
            buffer.put(TransportL1.ConfigType.CONFIG_TYPE_SEND_TIMEOUT.value)
            buffer.putShort(2.toShort())
            buffer.putShort(10000.toShort())
            return buffer.array()
        }

        /**
         * Rebuilds the same payload the constructor sends as the body, so the length and CRC cover
         * the command byte too.
         */
        fun createCmdHeader(cmd: CMD, data: ByteArray): Header {
            val payload = createCmdPayload(cmd, data)
            return Header(
                type = L1Packet.DataType.TYPE_CMD,
                dataLength = payload.size,
                crc = (CRCUtil.CRC16(payload.size, payload)).toShort()
            )
        }

        fun createCmdPayload(cmd: CMD, data: ByteArray): ByteArray {
            val buffer = ByteBuffer.allocate(1 + data.size)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            buffer.put(cmd.value)
            buffer.put(data)
            return buffer.array()
        }
    }

    enum class CMD(val value: Byte) {
        CMD_L1START_REQ(0x01),
        CMD_L1START_RSP(0x02),
        CMD_L1STOP_REQ(0x03),
        CMD_L1STOP_RSP(0x04);
    }

    init {
        this.cmd = cmd
        this.data = data
    }
}
