/*
 * Reads fields out of raw record packet bytes: the audio format byte, a two-byte length and the
 * payload from a given offset. Each result is logged under a fixed tag.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record

import timber.log.Timber

object MiWearRecordParser {
    private const val TAG = "MiWearRecordDataParser"

    //音频格式定义
    const val PCM_FORMAT = 0x01
    const val OPUS_FORMAT = 0x02
    const val MBC_FORMAT = 0x03
    const val MSBC_FORMAT = 0x04


    // 解析音频格式
    fun parseAudioFormat(audioType: Byte): Int {
        // The label is used only for logging; the value returned is the raw byte widened with
        // sign, so 0x81 would come back as -127.
        val format = when (audioType.toInt()) {
            PCM_FORMAT -> "PCM"
            OPUS_FORMAT -> "OPUS"
            MBC_FORMAT -> "MBC"
            MSBC_FORMAT -> "MSBC"
            else -> "未知格式"
        }
        Timber.tag(TAG).d("parseAudioFormat--$format，audioType:${audioType.toInt()}")
        return audioType.toInt()
    }

    fun parseDataContent(data: ByteArray, startIndex: Int): ByteArray {
        Timber.tag(TAG).d("parseDataContent--startIndex=$startIndex,size=${data.size}")
        // A start equal to data.size is outside indices, so it also takes the empty branch; with
        // size 5 and start 2, bytes 2 to 4 are copied.
        return if (startIndex in data.indices) {
            data.copyOfRange(startIndex, data.size)
        } else {
            Timber.tag(TAG).d("parseDataContent--索引越界")
            byteArrayOf()
        }
    }

    fun parseDataLength(length1: Byte, length2:Byte): Int {
        // Big-endian: masking removes sign extension, and the infix calls apply left to right, so
        // 0x01, 0x02 gives (1 shl 8) or 2 = 258.
        val result = (length1.toInt() and 0xFF shl 8) or (length2.toInt() and 0xFF)
        Timber.tag(TAG).d("parseDataLength--${result}")
        return result
    }
}
