/*
 * Splits a payload of chunks, each led by a one-byte length, into cervical spine records. The
 * constructor loop calls readNextChunk, which reads from and advances the shared position field,
 * and stops as soon as a call leaves position where it was. Only chunks of exactly 11 bytes become
 * records. In such a chunk, bytes 0 to 3 give a timestamp that is multiplied by 1000, and bytes 5
 * to 10 give six per-grade durations.
 */
package ble.cervicalspine

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.cervialspine.CervialSpineRawData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.cervialspine.ResultDuration
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import ble2.BleResponse2
import timber.log.Timber

/**
 * 颈椎原始数据响应
 *
 */
class CervicalSpineResponse(val bytes: ByteArray) : BleResponse2() {
    companion object {
        private const val RECORD_LENGTH = 11
        private const val DURATION_BYTE_0 = 5
        private const val DURATION_BYTE_1 = 6
        private const val DURATION_BYTE_2 = 7
        private const val DURATION_BYTE_3 = 8
        private const val DURATION_BYTE_4 = 9
        private const val DURATION_BYTE_5 = 10
        private const val TIMESTAMP_OFFSET = 0
        private const val TIMESTAMP_LENGTH = 4
        private const val MILLIS_PER_SECOND = 1000L
    }
    // 当前读取位置
    private var position = 0
    /**
     * Filled once during construction, in payload order; a payload with no 11-byte chunk leaves it
     * empty.
     */
    val records = mutableListOf<CervialSpineRawData>()

    init {
        Timber.d("bytes %s", bytes.toHexStringWithSeparator())

        while (position < bytes.size) {
            val start = position
            val pair = readNextChunk(bytes)
            // 无法继续读取时结束，避免死循环
            if (position == start) break
            // Any other length is dropped without a record, including the empty chunk returned
            // when the declared length runs past the payload.
            if (pair.second.size == RECORD_LENGTH) {
                Timber.d("CervialSpineRawData %s", pair.second.toHexStringWithSeparator())
                records += CervialSpineRawData(
                    dateFlag = pair.second.copyOfRange(
                        TIMESTAMP_OFFSET,
                        TIMESTAMP_OFFSET + TIMESTAMP_LENGTH
                    ).bytesToLong() * MILLIS_PER_SECOND,
                    resultDuration = with(pair.second) {
                        // Byte.toInt() keeps the sign, so each duration lies in -128..127.
                        ResultDuration(
                            excellent = get(DURATION_BYTE_0).toInt(),
                            good = get(DURATION_BYTE_1).toInt(),
                            mild = get(DURATION_BYTE_2).toInt(),
                            moderate = get(DURATION_BYTE_3).toInt(),
                            severe = get(DURATION_BYTE_4).toInt(),
                            invalid = get(DURATION_BYTE_5).toInt()
                        )
                    }
                )
            }
        }
    }


    private fun readNextChunk(bytes: ByteArray): Pair<Int, ByteArray> {
        var length = 0
        var data = byteArrayOf()
        //读取长度
        if (position + 1 < bytes.size) {
            length = bytes.copyOfRange(position, position + 1).bytesToLong().toInt()
            position += 1
        }

        //读取数据内容
        if (position + length <= bytes.size) {
            data = bytes.copyOfRange(position, position + length)
            position += length
        }

        return Pair(length, data)
    }

    override fun toString(): String {
        return "GetCervialSpineResponse ${bytes.toHexStringWithSeparator()}"
    }

}
