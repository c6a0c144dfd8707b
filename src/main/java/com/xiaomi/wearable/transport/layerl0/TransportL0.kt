/*
 * Rebuilds packets from the byte stream a Channel delivers and splits outgoing packets into
 * MTU-sized writes. Each incoming array is appended to a queue on the receiver Handler and then
 * parsed. The parser looks for an 8-byte header with the 0xA5A5 magic, waits until the whole
 * payload is present, checks its CRC16 and hands each packet to TransportL1. set() and
 * setChannel() must run before any data or send.
 */
package com.xiaomi.wearable.transport.layerl0

import android.os.Handler
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.transport.Channel
import com.xiaomi.wearable.transport.ChannelCallback
import com.xiaomi.wearable.transport.ChannelReceiver
import com.xiaomi.wearable.transport.layerl1.L1Packet
import com.xiaomi.wearable.transport.layerl1.TransportL1
import com.xiaomi.wearable.utils.ByteUtil
import com.xiaomi.wearable.utils.CRCUtil
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.LinkedList

/**
 * 组装成Packet，传递给Layer1处理；收下位机反馈和发送消息给下位机（从layer1过来）
 * layer1 <===> l0 <==channel=receive==> device
 */
class TransportL0 : ChannelReceiver {
    /**
     * Every rxQueue access is posted to this Handler, which keeps the queue on one thread.
     */
    private lateinit var receiverHandler: Handler
    private lateinit var channel: Channel
    private lateinit var layerL1: TransportL1

    /**
     * Received arrays, oldest first; a packet may span several entries.
     */
    private val rxQueue: LinkedList<ByteArray> = LinkedList()

    /**
     * Drops one byte at a time until the first two bytes read big-endian as 0xA5A5, or fewer than
     * two bytes remain.
     */
    private fun flushHeader() {
        logger.d(TAG, "flushHeader() called")
        while (rxQueueSize() >= 2) {
            val headBytes = rxQueuePeek(2, 0) ?: return
            val magic: Short = ByteBuffer.wrap(headBytes).short
            if (magic == 0xA5A5.toShort()) {
                logger.i(TAG, "flushHeader: find")
                break
            }
            rxQueuePop(1)
        }
        logger.i(TAG, "flushHeader: find finish or not find finish")
    }

    private fun onSendComplete(packet: L1Packet) {
        layerL1.onSendComplete(packet)
    }

    @Suppress("NestedLambdaShadowedImplicitParameter")
    private fun packetAssemble(): Int {
        // Parses as many complete packets as the queue holds. -1 means the rest must wait for more
        // data, and those bytes stay queued.
        while (rxQueueSize() >= 8) {
            val headerByte = rxQueuePeek(8, 0) ?: let {
                logger.i(TAG, "onDataReceive: headerByte = null")
                return -1
            }
            val header = L1Packet.Header.get(headerByte)
            if (header.magic != 0xA5A5.toShort()) {
                flushHeader()
                continue
            }

            // For example, a header with dataLength 20 needs 28 queued bytes before anything is
            // consumed.
            if (rxQueueSize() < header.dataLength + 8) {
                logger.i(TAG, "onDataReceive: received size < packet size")
                return -1
            }
            logger.i(TAG, "onDataReceive: header: ${ByteUtil.byteToString(headerByte)}")
            // A zero-length packet has a null payload and skips the CRC check.
            val payload = if (header.dataLength > 0) {
                rxQueuePeek(header.dataLength, 8) ?: let {
                    logger.i(TAG, "onDataReceive: payload is null")
                    return -1
                }
            } else null


            if (payload != null) {
                if (payload.size != header.dataLength) {
                    logger.i(TAG, "onDataReceive: receive data error: payload.size != header.length")
                    return -1
                }
                val crc = CRCUtil.CRC16(payload.size, payload)
                if (header.crc != crc.toShort()) {
                    logger.i(
                        TAG,
                        "onDataReceive: receive data error: crc error, header ${header.crc}, payload $crc"
                    )
                    // Dropping one byte moves past this bad magic, so the resync finds the next
                    // candidate header.
                    rxQueuePop(1)
                    flushHeader()
                    continue
                }
            }

            // Header and payload are removed only after the packet has passed its checks.
            rxQueuePop(header.dataLength + 8)
            layerL1.onPacketReceive(L1Packet(header, payload))
        }
        return 0
    }

    /**
     * Writes data in MTU-sized chunks, and each write's callback sends the next chunk. For 500
     * bytes and an MTU of 200, it sends [0,200), [200,400), then [400,500), and onSendComplete
     * follows the last chunk. The callback status is not inspected.
     */
    private fun performSendPacket(packet: L1Packet, data: ByteArray, start: Int) {
        val mtu = channel.getMTU()
        val complete: ChannelCallback
        val send: ByteArray
        if (start == 0) {
            if (data.size <= mtu) {
                send = data
                complete = ChannelCallback { _ -> onSendComplete(packet) }
            } else {
                send = Arrays.copyOfRange(data, 0, mtu)
                complete = ChannelCallback { _ ->
                    performSendPacket(
                        packet,
                        data,
                        mtu
                    )
                }
            }
        } else {
            if (data.size - start <= mtu) {
                send = Arrays.copyOfRange(data, start, data.size - start + start)
                complete = ChannelCallback { _ -> onSendComplete(packet) }
            } else {
                send = Arrays.copyOfRange(data, start, start + mtu)
                complete = ChannelCallback { _ ->
                    performSendPacket(
                        packet,
                        data,
                        start + mtu
                    )
                }
            }
        }
        channel.send(send, complete)
    }


    /**
     * Copies length bytes starting skip bytes into the queue without removing them. For entries of
     * 3 and 5 bytes, peek(4, 2) takes 1 byte from the first and 3 from the second. Callers check
     * rxQueueSize first, so the result is filled.
     */
    private fun rxQueuePeek(length: Int, skip: Int): ByteArray? {
        var _length = length
        var _skip = skip
        if (_length <= 0) {
            return null
        }

        val result = ByteArray(_length)
        var pendingLength = 0
        for (item in rxQueue) {
            if (pendingLength >= _length) {
                break
            }
            if (_skip > 0 && item.size <= _skip) {
                _skip -= item.size
                continue
            }
            if (item.size - _skip > _length - pendingLength) {
                System.arraycopy(
                    item,
                    _skip,
                    result,
                    pendingLength,
                    _length - pendingLength
                )
                break
            }
            System.arraycopy(item, _skip, result, pendingLength, item.size - _skip)
            pendingLength += item.size - _skip
            _skip = 0
        }

        return result
    }

    /**
     * Removes length bytes from the front and returns how many were removed. For entries of 5 and
     * 4 bytes, pop(7) drops the first entry and keeps the last 2 bytes of the second.
     */
    private fun rxQueuePop(length: Int): Int {
        var _length = length
        if (_length <= 0) {
            return -1
        }

        var pendingLength = _length
        val iterator = rxQueue.iterator()
        while (iterator.hasNext() && pendingLength > 0) {
            val first = iterator.next()
            if (first.size > pendingLength) {
                val newFist = first.sliceArray(pendingLength until first.size)
                pendingLength = 0
                iterator.remove()
                // The loop breaks right after the direct addFirst, because the iterator may not be
                // used once the list is changed outside it.
                rxQueue.addFirst(newFist)
                break
            } else {
                pendingLength -= first.size
                iterator.remove()

            }
        }
        return _length - pendingLength
    }

    private fun rxQueuePush(data: ByteArray) {
        rxQueue.addLast(data)
    }

    /**
     * Sums every entry on each call.
     */
    private fun rxQueueSize(): Int {
        return rxQueue.map { it.size }.fold(0) { acc, i -> acc + i }
    }

    /**
     * Appending and parsing run together on the Handler, so parses never overlap.
     */
    override fun onDataReceive(data: ByteArray) {
        receiverHandler.post {
            rxQueuePush(data)
            packetAssemble()
        }
    }


    /**
     * Clears on the Handler so the clear is ordered after any queued appends and parses.
     */
    fun resetConfig() {
        receiverHandler.post { rxQueue.clear() }
    }

    fun sendPacket(packet: L1Packet) {
        logger.i(
            TAG,
            "sendPacket() called with: packet = $packet}, crc = ${packet.header.crc}, mtu = ${channel.getMTU()}"
        )
        performSendPacket(packet, packet.getBytes(), 0)
    }

    fun set(transportL1: TransportL1, handler: Handler) {
        this.layerL1 = transportL1
        this.receiverHandler = handler
    }

    fun setChannel(channel: Channel) {
        this.channel = channel
        this.channel.setChannelDataReceiver(this)
    }

    companion object {
        private const val TAG = "TaskQueueV2"
    }
}
