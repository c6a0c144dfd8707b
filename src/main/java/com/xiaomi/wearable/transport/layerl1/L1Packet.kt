/*
 * Models the L1 frame: an 8-byte little-endian header followed by an optional payload. Header.get
 * parses incoming header bytes, getBytes serializes a packet back out, and the DataType constants
 * fill the header's 4-bit type field.
 */
package com.xiaomi.wearable.transport.layerl1

import java.nio.ByteBuffer
import java.nio.ByteOrder

open class L1Packet constructor(
    val header: Header,
    val payload: ByteArray?
) {
    companion object {
        const val TAG = "TaskQueueV2"
    }

    class Header(
        val magic: Short = MAGIC,
        val type: Byte = 0,
        val frx: Byte = 0,
        val rfu: Byte = 0,
        var seqNum: UByte = 0u,
        val dataLength: Int = 0,
        val crc: Short = 0
    ) {
        companion object {
            const val MAGIC: Short = 0xA5A5.toShort()
            const val HEADER_NRX = 0.toByte()
            const val HEADER_FRX = 1.toByte()

            /**
             * Reads exactly 8 bytes: magic, a byte packing type in bits 0-3 and frx in bit 4,
             * sequence number, unsigned 16-bit length and CRC; rfu is not read, and fewer than 8
             * bytes raise BufferUnderflowException.
             */
            fun get(bytes: ByteArray): Header {
                val buffer = ByteBuffer.wrap(bytes)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val magic = buffer.short
                val data = buffer.get()
                return Header(
                    magic = magic,
                    type = (data.toInt() and 0x0F).toByte(),
                    frx = (((data.toInt() shr 4) and 0x01)).toByte(),
                    seqNum = buffer.get().toUByte(),
                    dataLength = buffer.short.toInt() and 0xFFFF,
                    crc = buffer.short
                )
            }

            fun getReadableType(type: Byte): String {
                return when (type) {
                    DataType.TYPE_NAK -> "NAK"
                    DataType.TYPE_ACK -> "ACK"
                    DataType.TYPE_CMD -> "CMD"
                    DataType.TYPE_DATA -> "DATA"
                    else -> {
                        "error type $type"
                    }
                }
            }
        }

        override fun toString(): String {
            return "Header (type: ${getReadableType(type)}, seqNumber: ${seqNum}, dataLength: ${dataLength}, frx: ${frx}, crc: $crc)"
        }
    }

    /**
     * Output is 8 header bytes plus the payload, so a DATA packet with 100 payload bytes yields
     * 108 bytes, while header-only packets such as ACK yield exactly 8.
     */
    fun getBytes(): ByteArray {
        val buffer = ByteBuffer.allocate(8 + (payload?.size ?: 0))
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putShort(header.magic)
        // shl and or evaluate left to right, so an FRX ACK packs as (1 shl 4) or 1 = 0x11.
        buffer.put((header.frx.toInt() shl 4 or header.type.toInt()).toByte())
        buffer.put(header.seqNum.toByte())
        buffer.putShort((header.dataLength and 0xFFFF).toShort())
        buffer.putShort(header.crc)
        payload?.let { buffer.put(it) }
        return buffer.array()
    }

    override fun toString(): String {
        return "L1Packet (header: $header)"
    }

    class DataType {
        companion object {

            const val TYPE_NAK = 0.toByte()

            const val TYPE_ACK = 1.toByte()

            const val TYPE_CMD = 2.toByte()

            const val TYPE_DATA = 3.toByte()
        }
    }
}
