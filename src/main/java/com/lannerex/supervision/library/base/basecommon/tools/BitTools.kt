package com.lannerex.supervision.library.base.basecommon.tools

/**
 * Bit access across a byte array, low bit first in each byte: bit 10 is byte 1, bit 2.
 * Indexes outside the array read as unset and are not written.
 */
fun ByteArray.isBitSet(bitNo: Int): Boolean =
    bitNo in 0 until size * Byte.SIZE_BITS && (this[bitNo / Byte.SIZE_BITS].toInt() shr (bitNo % Byte.SIZE_BITS) and 1) != 0

fun ByteArray.setBit(bitNo: Int) {
    if (bitNo !in 0 until size * Byte.SIZE_BITS) return
    val i = bitNo / Byte.SIZE_BITS
    this[i] = (this[i].toInt() or (1 shl (bitNo % Byte.SIZE_BITS))).toByte()
}

fun ByteArray.clearBit(bitNo: Int) {
    if (bitNo !in 0 until size * Byte.SIZE_BITS) return
    val i = bitNo / Byte.SIZE_BITS
    this[i] = (this[i].toInt() and (1 shl (bitNo % Byte.SIZE_BITS)).inv()).toByte()
}

/** Exchanges the values of two bits of [bytes] in place. */
fun swapBits(bytes: ByteArray, bitA: Int, bitB: Int) {
    val a = bytes.isBitSet(bitA)
    val b = bytes.isBitSet(bitB)
    if (b) bytes.setBit(bitA) else bytes.clearBit(bitA)
    if (a) bytes.setBit(bitB) else bytes.clearBit(bitB)
}
