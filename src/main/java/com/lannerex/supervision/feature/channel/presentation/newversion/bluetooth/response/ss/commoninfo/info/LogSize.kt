/*
 * Stores the first four payload bytes, read as a little-endian Int, in logSize.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import timber.log.Timber

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 日志字节大小
 */
class LogSize {
    /**
     * 日志字节大小
     */
    var logSize: Int = 0

    fun parse(byteArray: ByteArray) {
        // ByteBuffer.wrap throws IndexOutOfBoundsException when the array holds fewer than four
        // bytes.
        val fileDetail: Int = ByteBuffer.wrap(byteArray, 0, 4).order(ByteOrder.LITTLE_ENDIAN).int
        logSize = fileDetail

        Timber.d("日志字节大小 = %d", fileDetail)
    }
}
