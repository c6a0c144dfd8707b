/*
 * Conversion helpers between hex strings, Base64, byte arrays, longs and dotted version strings,
 * plus bit tests on ints, bytes and BLE characteristic properties. The functions are independent,
 * except that the range form of toHexString calls the prefixed form with its defaults.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.extension

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Base64
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import java.util.Locale

/**
 * Strips one leading "0x", then reads two characters per byte: "0x1AFF" gives [0x1A, 0xFF]. An odd
 * length leaves a one-digit last byte ("ABC" gives [0xAB, 0x0C]), and a non-hex character throws
 * NumberFormatException.
 */
fun String.hexStringToBytes(): ByteArray {
    return this.removePrefix("0x")
        .chunked(2).map {
            it.toInt(16).toByte()
        }.toByteArray()
}


fun BluetoothGattCharacteristic.hasProperty(property: Int): Boolean {
    // The infix and binds tighter than !=, so this is true when any bit of the mask is set in
    // properties.
    return this.properties and property != 0
}

fun BluetoothGattCharacteristic.isReadable(): Boolean = hasProperty(BluetoothGattCharacteristic.PROPERTY_READ)

fun base64Decode(base: String?): ByteArray? {
    // Null or empty input gives null rather than an empty array. Malformed Base64 makes decode
    // throw IllegalArgumentException.
    if (base.isNullOrEmpty()) return null
    return Base64.decode(base, Base64.NO_WRAP)
}

fun ByteArray.base64Encode(): String {
    return Base64.encodeToString(this, Base64.NO_WRAP)
}

/**
 * byte 转 16进制 字符串("%02X")
 */
fun byteToHexString(byte: Byte): String {
    // Locale.ROOT keeps the digits ASCII. A negative byte still prints as two digits, so -1 gives
    // "FF".
    return String.format(Locale.ROOT, "%02X", byte)
}

/**
 * 字节数组转换为十六进制字符串
 */
fun ByteArray.toHexString(startIndex: Int, endIndex: Int): String {
    if (startIndex < 0 || startIndex >= this.size) return ""
    // endIndex is inclusive, and any index outside the array gives "".
    if (startIndex > endIndex || endIndex < 0 || endIndex >= this.size) return ""

    // The default prefix applies here, so [0x01, 0x02, 0x03] with 1 and 2 gives "0x0203".
    return this.copyOfRange(startIndex, endIndex + 1).toHexString()
}

/**
 * 字节数组转换为十六进制字符串
 */
fun ByteArray.toHexString(prefix: String = "0x", separator: String = ""): String {
    // The prefix appears once, before all bytes: [0x01, 0xAB] gives "0x01AB".
    return this.joinToString(prefix = prefix, separator = separator) {
        String.format(Locale.ROOT, "%02X", it)
    }
}

/**
 * byte数组转 Long
 */
fun ByteArray.bytesToLong(): Long {
    // Keeps only the last eight bytes, read as big-endian, so any leading extra bytes are dropped.
    val trimmedBytes = if (this.size > 8) {
        this.copyOfRange(this.size - 8, this.size)
    } else {
        this
    }

    // Sign-extends from the top bit of the first kept byte, and an empty array gives 0.
    val signByte = if (trimmedBytes.isNotEmpty() && trimmedBytes[0] < 0) {
        0xFF.toByte()
    } else {
        0x00.toByte()
    }

    // [0xFF, 0x01] pads to six 0xFF bytes followed by 0x01, which yields -255.
    val paddedBytes = ByteArray(8 - trimmedBytes.size) { signByte } + trimmedBytes

    // Masking with 0xFF stops each byte's own sign extension from overwriting the bits already
    // shifted in.
    return paddedBytes.fold(0L) { acc, byte ->
        (acc shl 8) or (byte.toLong() and 0xFF)
    }
}
/**
* > 获取字节中所有1的index
*/
fun ByteArray.getSetBitPositions(): List<Int> {
    // 生成所有位的索引和对应的值
    val positions = (0 until this.size * 8).map { index ->
        index to ((this[this.size - 1 - index / 8].toLong() shr (index % 8)) and 1)
    }

    // 过滤出值为 1 的索引
    return positions.filter { it.second == 1L }.map { it.first.plus(1000) }
}

fun Byte.toUnsignedInt(): Int {
    // -1 gives 255.
    return this.toInt() and 0xFF
}

fun ByteArray.toVersionString(): String {
    val sb = StringBuilder()
    for ((index, byte) in this.withIndex()) {
        sb.append((byte.toUByte().toUInt() shr 4).toInt())
        sb.append(".")
        sb.append((byte.toUByte().toUInt() and 0x0F.toUInt()).toInt())
        if (index != this.lastIndex) {
            sb.append(".")
        }
    }
    return sb.toString()
}


/**
 * 判断指定位是否为1
 * @param byteIndex 位索引
 */
infix fun Int.isIntBitSet(byteIndex: Int): Boolean {
    // Bits count from the least significant bit: 5 isIntBitSet 2 is true.
    return (this shr byteIndex and 1) == 1
}


/**
 * 判断指定位是否为1
 * @param byteIndex 位索引
 */
infix fun Byte.isByteBitSet(byteIndex: Int): Boolean {
    // toInt sign-extends, so for a negative byte every index from 7 to 31 reads as 1.
    return (this.toInt() shr byteIndex and 1) == 1
}

fun ByteArray.swapBytes(index1: Int, index2: Int): Unit {
    // Swaps in place, and an index at or past size makes the call do nothing.
    if (index1 < this.size && index2 < this.size) {
        val temp = this[index1]
        this[index1] = this[index2]
        this[index2] = temp
    }
}

/**
 * 字节数组转换为以分隔符隔开的十六进制字符串, e.g. [0x01,0xAB] -> "01 AB"; "" gives "01AB".
 */
fun ByteArray.toHexStringWithSeparator(separator: String = " "): String =
    toHexString(prefix = "", separator = separator)

/**
 * The same, for callers that pass the array as the argument.
 */
@JvmName("bytesToHexStringWithSeparator")
fun toHexStringWithSeparator(bytes: ByteArray, separator: String = " "): String =
    bytes.toHexStringWithSeparator(separator)
