package com.xiaomi.wearable.utils

/**
 * CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF) over the first length bytes, as the L0/L1 frame
 * headers carry it.
 */
object CRCUtil {
    @JvmStatic
    fun CRC16(length: Int, data: ByteArray): Int {
        var crc = 0xFFFF
        for (i in 0 until length) {
            crc = crc xor ((data[i].toInt() and 0xFF) shl 8)
            repeat(8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            }
        }
        return crc and 0xFFFF
    }
}
