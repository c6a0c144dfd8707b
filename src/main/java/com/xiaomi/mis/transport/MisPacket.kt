package com.xiaomi.mis.transport

import android.net.Uri
import android.os.Bundle

/**
 * Packet received from, or sent to, a peer. asBytes applies to PacketType.BYTES; contentLength,
 * fileName, mimeType and asFile apply to PacketType.FILE. Check packetType before using either
 * group. discard and isDiscarded control whether the packet is still usable.
 */
interface MisPacket {
    /**
     * Packet ID.
     */
    val packetId: Int

    /**
     * Packet content type.
     */
    val packetType: PacketType

    /**
     * Extras for current packet.
     */
    var extras: Bundle

    /**
     * Tag for current packet.
     */
    var tag: ByteArray

    /**
     * If current packet is received.
     */
    val isReceived: Boolean

    /**
     * ------------------------------------------------
     * [MisPacket] for [PacketType.BYTES]:
     * ------------------------------------------------
     */

    /**
     * Get current packet content in bytes.
     */
    fun asBytes(): ByteArray

    /**
     * ------------------------------------------------
     * [MisPacket] for [PacketType.FILE]:
     * ------------------------------------------------
     */

    /**
     * Length of file.
     */
    val contentLength: Long

    /**
     * Name of file.
     */
    val fileName: String

    /**
     * Mime type of file.
     */
    val mimeType: String

    /**
     * Read current packet content into specified file.
     */
    fun asFile(uri: Uri)

    /**
     * ------------------------------------------------
     * [MisPacket] control methods:
     * ------------------------------------------------
     */

    /**
     * If this packet is already discarded.
     */
    val isDiscarded: Boolean

    /**
     * Discard current packet.
     */
    fun discard()

}
