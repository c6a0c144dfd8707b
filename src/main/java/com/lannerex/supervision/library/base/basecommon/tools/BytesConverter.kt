/*
 * Converts between Int values, UTF-8 strings and byte arrays through four independent methods that
 * share no state. intToBytes writes the most significant byte first, and readIntFromBytes reads
 * back in that same big-endian order through DataInputStream, so the two round-trip: 258 becomes
 * [0, 0, 1, 2] and reads back as 258.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException

object BytesConverter {

    fun intToBytes(value: Int): ByteArray {
        // 高位在前
        return byteArrayOf(
            (value shr 24 and 0xFF).toByte(),
            (value shr 16 and 0xFF).toByte(),
            (value shr 8 and 0xFF).toByte(),
            (value and 0xFF).toByte()
        )
    }

    fun bytesToString(bytes: ByteArray): String {
        return String(bytes, Charsets.UTF_8)
    }

    fun readIntFromBytes(bs: ByteArray?): Int {
        var value = 0
        val buf = ByteArrayInputStream(bs)
        val dataInput = DataInputStream(buf)
        try {
            // readInt consumes exactly four bytes, and any extra bytes are ignored. With fewer
            // than four, an EOFException (an IOException) is caught and the method returns 0, the
            // same result as a real zero.
            value = dataInput.readInt()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * functions: byte数组转换成为单字节byte类型(解析失败时返回 0)
     */
    fun bytesToByte(arr: ByteArray?): Byte {
        if (arr == null) return 0
        try {
            // Each byte is written as two lowercase hex digits, padded with a leading 0. The
            // joined text is then parsed as a decimal Byte: [0x12] gives "12", which parses to 12.
            val sb = StringBuffer(arr.size)
            for (b in arr) {
                var v = b.toInt() and 0xFF
                val hv = Integer.toHexString(v)
                if (hv.length < 2) {
                    sb.append(0)
                }
                sb.append(hv)
            }
            val temp = sb.toString()
            // Any hex letter, more than one input byte (such as "0102") or a value above 127 makes
            // parseByte throw. The exception is swallowed and the method returns 0, and an empty
            // array fails the same way.
            return java.lang.Byte.parseByte(temp)
        } catch (e: java.lang.Exception) {
        }
        return 0
    }
}
