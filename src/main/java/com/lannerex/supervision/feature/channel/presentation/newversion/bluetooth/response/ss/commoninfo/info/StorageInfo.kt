/*
 * Decodes a fixed 12-byte storage payload into total, remaining and fileCount. Each is a
 * little-endian Int, read at offsets 0, 4 and 8.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import timber.log.Timber

import java.nio.ByteBuffer
import java.nio.ByteOrder

class StorageInfo {
    /**
     * 存储的总空间。
     */
    var total: Int = 0

    /**
     * 当前剩余的存储空间。
     */
    var remaining: Int = 0

    /**
     * 存储上的文件总数。
     */
    var fileCount: Int = 0

    fun parse(byteArray: ByteArray) {
        // A payload of any other length is logged as an error and skipped. The fields then keep
        // their previous values, which are 0 before the first successful parse.
        if (byteArray.size != RECORD_SIZE) {
            Timber.e("数据长度不正确，期望 %d 字节，实际长度: %d", RECORD_SIZE, byteArray.size)
            return
        }

        // 通过字节数组偏移解析并转换为 Int 类型
        total = ByteBuffer.wrap(byteArray, 0, 4).order(ByteOrder.LITTLE_ENDIAN).int
        // wrap with offset 4 sets the position to 4, so int reads bytes 4 to 7. For example, 00 10
        // 00 00 gives 4096.
        remaining = ByteBuffer.wrap(byteArray, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
        fileCount = ByteBuffer.wrap(byteArray, 8, 4).order(ByteOrder.LITTLE_ENDIAN).int

        Timber.d("解析的存储信息: 总空间 = %d, 剩余空间 = %d, 文件个数 = %d", total, remaining, fileCount)
    }

    companion object {
        private const val RECORD_SIZE = 12 // 一个 Int 占 4 字节，总共 3 个字段 *4
    }
}
