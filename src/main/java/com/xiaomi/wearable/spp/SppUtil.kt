package com.xiaomi.wearable.spp

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * SPP helpers: the connect executor, packet sequence numbers, and the mapping between SPP channel
 * numbers (SppPacket.CHANNEL_*) and wear channel types (ChannelType.TYPE_*). Outgoing proto and
 * OTA data take the TX channel, incoming data arrives on RX. Auth (100) has no named SPP channel
 * and takes the free number 12 both ways.
 */
object SppUtil {
    @JvmField
    val EXECUTOR: ExecutorService = Executors.newCachedThreadPool()

    private val sn = AtomicInteger(0)

    @JvmStatic
    fun generateSNCode(): Byte = (sn.incrementAndGet() and 0xFF).toByte()

    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    /** Big-endian: index 3 holds the lowest byte. */
    @JvmStatic
    fun intToByteArray(value: Int): ByteArray =
        byteArrayOf((value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte())

    @JvmStatic
    fun sppTypeToWearChannelType(sppType: Int): Int = when (sppType) {
        SppPacket.CHANNEL_VERSION -> 106
        SppPacket.CHANNEL_PROTO_TX, SppPacket.CHANNEL_PROTO_RX -> 101
        SppPacket.CHANNEL_FITNESS -> 102
        SppPacket.CHANNEL_VOICE -> 103
        SppPacket.CHANNEL_MASS -> 104
        SppPacket.CHANNEL_OTA_TX, SppPacket.CHANNEL_OTA_RX -> 105
        SppPacket.CHANNEL_RESEARCH_DATA -> 113
        SppPacket.CHANNEL_NET -> 108
        AUTH_CHANNEL -> 100
        else -> -100
    }

    @JvmStatic
    fun wearChannelTypeToSppChannelType(type: Int): Int = when (type) {
        106 -> SppPacket.CHANNEL_VERSION
        101 -> SppPacket.CHANNEL_PROTO_TX
        102 -> SppPacket.CHANNEL_FITNESS
        103 -> SppPacket.CHANNEL_VOICE
        104 -> SppPacket.CHANNEL_MASS
        105 -> SppPacket.CHANNEL_OTA_TX
        113 -> SppPacket.CHANNEL_RESEARCH_DATA
        108 -> SppPacket.CHANNEL_NET
        100 -> AUTH_CHANNEL
        else -> SppPacket.CHANNEL_PROTO_TX
    }

    private const val AUTH_CHANNEL = 12
}
