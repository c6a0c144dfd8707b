package com.xiaomi.wearable.utils

/**
 * Byte-array helpers shared by the scan, transport and protocol code.
 */
object ByteUtil {

    @JvmStatic
    fun isEmpty(bytes: ByteArray?): Boolean = bytes == null || bytes.isEmpty()

    /** Upper-case hex of every byte, no separator: 0x0A 0xFF gives "0AFF". */
    @JvmStatic
    fun byteToString(bytes: ByteArray?): String =
        bytes?.joinToString("") { String.format("%02X", it.toInt() and 0xFF) } ?: ""

    /** Drops the zero bytes that pad the end of an advertisement record. */
    @JvmStatic
    fun trimLast(bytes: ByteArray): ByteArray {
        var end = bytes.size
        while (end > 0 && bytes[end - 1].toInt() == 0) end--
        return bytes.copyOf(end)
    }

    /** The bytes from start to end, both included; null when the range is outside the array. */
    @JvmStatic
    fun getBytes(bytes: ByteArray?, start: Int, end: Int): ByteArray? {
        if (bytes == null || start < 0 || end >= bytes.size || start > end) return null
        return bytes.copyOfRange(start, end + 1)
    }
}
