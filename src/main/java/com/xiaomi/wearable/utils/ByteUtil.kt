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

    /** Parses hex text such as "0AFF" (as byteToString writes it) back into bytes. */
    @JvmStatic
    fun stringToBytes(hex: String): ByteArray =
        ByteArray(hex.length / 2) { ((Character.digit(hex[it * 2], 16) shl 4) + Character.digit(hex[it * 2 + 1], 16)).toByte() }

    @JvmStatic
    fun equals(a: ByteArray?, b: ByteArray?): Boolean = a.contentEquals(b)

    @JvmStatic
    fun byteToInt(b: Byte): Int = b.toInt() and 0xFF

    @JvmStatic
    fun bytesToHexString(bytes: ByteArray?): String = byteToString(bytes)

    /** Hex of at most maxLength bytes from start. */
    @JvmStatic
    fun bytesToHexString(bytes: ByteArray?, start: Int, maxLength: Int): String {
        if (bytes == null || start >= bytes.size) return ""
        return byteToString(bytes.copyOfRange(start, minOf(bytes.size, start + maxLength)))
    }

    /** length bytes from start. */
    @JvmStatic
    fun get(bytes: ByteArray, start: Int, length: Int): ByteArray = bytes.copyOfRange(start, start + length)

    /** The first two bytes as a short, least significant first when littleEndian. */
    @JvmStatic
    fun toShort(bytes: ByteArray, littleEndian: Boolean): Short {
        val lo = if (littleEndian) bytes[0] else bytes[1]
        val hi = if (littleEndian) bytes[1] else bytes[0]
        return ((byteToInt(hi) shl 8) or byteToInt(lo)).toShort()
    }

    @JvmStatic
    fun shortToUInt(value: Short): Int = value.toInt() and 0xFFFF

    /** The int as four bytes, least significant first. */
    @JvmStatic
    fun fromInt(value: Int): ByteArray = ByteArray(4) { (value shr (8 * it)).toByte() }

    /** Upper-case hex of every byte joined by separator: "0A:FF". */
    @JvmStatic
    fun byteToStringSplit(bytes: ByteArray?, separator: String): String =
        bytes?.joinToString(separator) { String.format("%02X", it.toInt() and 0xFF) } ?: ""
}
