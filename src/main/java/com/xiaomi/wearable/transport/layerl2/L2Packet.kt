/*
 * Describes an L2 frame that prefixes a payload with a channel byte and an opcode byte, plus a
 * priority kept only in memory. The nested Channel and OpCode constants supply the values for
 * those two bytes, and getBytes produces the wire form.
 */
package com.xiaomi.wearable.transport.layerl2

import java.nio.ByteBuffer
import java.nio.ByteOrder

class L2Packet constructor(
    val channel: Byte,
    val opCode: Byte,
    val priority: Int,
    val payload: ByteArray
) {
    class Channel {
        companion object {

            const val TRANSPORT_CHANNEL_PB = 0x01.toByte()
            const val TRANSPORT_CHANNEL_MASS = 0x02.toByte()
            const val TRANSPORT_CHANNEL_MASS_VOICE = 0x03.toByte()
            const val TRANSPORT_CHANNEL_FILE_SENSOR = 0x04.toByte()
            const val TRANSPORT_CHANNEL_FILE_FITNESS = 0x05.toByte()
            const val TRANSPORT_CHANNEL_OTA = 0x06.toByte()
            const val TRANSPORT_CHANNEL_NETWORK = 0x07.toByte()
            const val TRANSPORT_CHANNEL_LYRA = 0x08.toByte()
            const val TRANSPORT_CHANNEL_RESEARCH = 0x09.toByte()

            /**
             * Maps a channel byte to its constant's name for logging; any value outside 0x01-0x09
             * returns UNKNOWN CHANNEL.
             */
            fun getReadableChannel(channel: Byte): String {
                return when (channel) {
                    TRANSPORT_CHANNEL_PB -> {
                        "TRANSPORT_CHANNEL_PB"
                    }
                    TRANSPORT_CHANNEL_MASS -> {
                        "TRANSPORT_CHANNEL_MASS"
                    }
                    TRANSPORT_CHANNEL_MASS_VOICE -> {
                        "TRANSPORT_CHANNEL_MASS_VOICE"
                    }
                    TRANSPORT_CHANNEL_FILE_SENSOR -> {
                        "TRANSPORT_CHANNEL_FILE_SENSOR"
                    }
                    TRANSPORT_CHANNEL_FILE_FITNESS -> {
                        "TRANSPORT_CHANNEL_FILE_FITNESS"
                    }
                    TRANSPORT_CHANNEL_OTA -> {
                        "TRANSPORT_CHANNEL_OTA"
                    }
                    TRANSPORT_CHANNEL_NETWORK -> {
                        "TRANSPORT_CHANNEL_NETWORK"
                    }
                    TRANSPORT_CHANNEL_RESEARCH -> {
                        "TRANSPORT_CHANNEL_RESEARCH"
                    }
                    TRANSPORT_CHANNEL_LYRA -> {
                        "TRANSPORT_CHANNEL_LYRA"
                    }
                    else -> {
                        "UNKNOWN CHANNEL"
                    }
                }
            }
        }
    }

    class OpCode {
        companion object {
            const val TRANSPORT_OPCODE_WRITE = 0x01.toByte()
            const val TRANSPORT_OPCODE_WRITE_ENC = 0x02.toByte()
            const val TRANSPORT_OPCODE_READ = 0x03.toByte()
        }
    }

    companion object {
        const val PRIORITY_DEFAULT = 0
        const val PRIORITY_HIGHEST = 10

        /**
         * HEADER_SIZE matches the channel and opcode bytes that getBytes writes, and the channel
         * sits at offset 0 of that header.
         */
        const val HEADER_SIZE = 2
        const val L2_CHANNEL_OFFSET = 0
    }

    /**
     * Writes channel, opCode, then payload, so a WRITE on the PB channel with a 10-byte payload
     * becomes 01 01 followed by those 10 bytes, 12 in all.
     */
    fun getBytes(): ByteArray {
        val buffer = ByteBuffer.allocate(2 + payload.size)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(channel)
        buffer.put(opCode)
        buffer.put(payload)
        return buffer.array()
    }

    override fun toString(): String {
        // Logs only the payload size, not its contents.
        return "channel: $channel, opCode: $opCode, priority: $priority, payload: ${payload.size}";
    }
}
