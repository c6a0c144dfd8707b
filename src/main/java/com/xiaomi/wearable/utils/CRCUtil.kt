package com.xiaomi.wearable.utils

import java.io.File
import java.io.RandomAccessFile
import java.util.zip.CRC32 as Crc32

/**
 * CRC16: CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF) over the first length bytes, as the L0/L1 frame
 * headers carry it; CRC32 and getFileCRC32 for mass-data segments and files.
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

    /** CRC-32 of data, as the four little-endian bytes that follow a mass-data segment. */
    @JvmStatic
    fun CRC32(data: ByteArray): ByteArray {
        val crc = Crc32()
        crc.update(data)
        return ByteUtil.fromInt(crc.value.toInt())
    }

    /** CRC-32 of header followed by the file at path from byte offset on. */
    @JvmStatic
    fun getFileCRC32(header: ByteArray, offset: Int, path: String): Long {
        val crc = Crc32()
        crc.update(header)
        RandomAccessFile(File(path), "r").use { file ->
            file.seek(offset.toLong())
            val buffer = ByteArray(1024)
            while (true) {
                val read = file.read(buffer)
                if (read == -1) break
                crc.update(buffer, 0, read)
            }
        }
        return crc.value
    }
}
