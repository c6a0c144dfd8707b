/*
 * Converts between byte arrays and lowercase two-digit hex text.
 */
package com.xiaomi.mis.utils

object ArrayUtils {
    // Convert hex string to byte array
    fun fromHexString(hexString: String): ByteArray {
        // An odd trailing character is dropped, so "abc" gives one byte.
        val array = ByteArray(hexString.length / 2)
        var i = 0
        var j = 0
        while (i < array.size) {
            try {
                // ++j moves to the next pair, and a pair that fails to parse becomes 0, so bad
                // input never throws.
                array[i] = hexString.substring(j * 2, (++j) * 2).toInt(16).toByte()
            } catch (e: Exception) {
                array[i] = 0
            }
            i++
        }
        return array
    }

    // Convert byte array to hex string
    fun toHexString(byteArray: ByteArray, separator: String = ""): String {
        var result = ""
        var i = 0
        for (byte in byteArray) {
            result += if (i++ == 0) {
                // Masking with 0xff prints byte -1 as ff rather than a signed value.
                String.format("%02x", byte.toInt() and 0xff)
            } else {
                separator + String.format("%02x", byte.toInt() and 0xff)
            }
        }
        return result
    }
}
