/*
 * crc32 computes the reflected CRC-32 with polynomial 0xEDB88320, inverted at start and end, and
 * rebuilds its 256-entry table on each call. toHexString writes each byte as two lowercase hex
 * digits.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.media

fun ByteArray.crc32(): Int {
    var crc = 0xFFFFFFFF.toInt()

    val table = IntArray(256) { i ->
        var value = i
        repeat(8) {
            value = if (value and 1 == 1) {
                (value ushr 1) xor 0xEDB88320.toInt()
            } else {
                value ushr 1
            }
        }
        value
    }

    this@crc32.forEach { byte ->
        val index = (crc and 0xFF) xor (byte.toInt() and 0xFF)
        crc = (crc ushr 8) xor table[index]
    }

    return crc.inv()
}

fun ByteArray.toHexString(): String {
    return this.joinToString("") { "%02x".format(it) }
}
