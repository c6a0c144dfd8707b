/*
 * Turns a byte array of fixed-size 63-byte records into RecordingFile objects. parseRecords walks
 * the array in steps of RECORD_SIZE and passes each start offset to parseRecord. parseRecord reads
 * little-endian integers, four single bytes and a 31-byte name at fixed offsets within that
 * record. A leftover tail shorter than one record is logged and dropped.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import java.nio.ByteBuffer
import java.nio.ByteOrder
import timber.log.Timber

class RecordingFileParser() {

    companion object {
        private const val TAG = "RecordingFileParser"

        /**
         * Each record holds 32 bytes of numeric fields (offsets 0 to 31) and 31 name bytes
         * (offsets 32 to 62); the offsets in parseRecord depend on this value.
         */
        private const val RECORD_SIZE = 63
    }

    fun parseRecords(byteArray: ByteArray, currentLeg: Leg): List<RecordingFile> {
        val result = mutableListOf<RecordingFile>()
        var offset = 0
        Timber.tag(TAG).d("开始解析录制文件列表，总数据长度: ${byteArray.size} 字节")
        while (offset < byteArray.size) {
            // This guard keeps parseRecord within bounds. For example, 130 bytes yields records at
            // offsets 0 and 63, then 126 + 63 = 189 > 130, so the last 4 bytes are skipped. An
            // empty array returns an empty list.
            if (offset + RECORD_SIZE > byteArray.size) {
                Timber.tag(TAG)
                    .e("数据不足以解析一个完整的录制文件信息, 当前偏移量: $offset")
                break
            }
            // Every record gets the same leg that the caller passed in.
            val recordFile = parseRecord(byteArray, offset, currentLeg)
            result.add(recordFile)
            offset += RECORD_SIZE
        }
        Timber.tag(TAG).d("解析完成，总共解析出 ${result.size} 个录制文件")
        return result
    }


    /**
     * 解析单条记录：解析逻辑需与固件打包结构保持一致。
     */
    private fun parseRecord(byteArray: ByteArray, offset: Int, leg: Leg): RecordingFile {
        // Each wrap sets the buffer's position to the given offset, so the following .short or
        // .int reads from that point. The byte order has to be set before the read because
        // ByteBuffer defaults to big-endian.
        val version = ByteBuffer.wrap(byteArray, offset, 2)
            .order(ByteOrder.LITTLE_ENDIAN).short
        val flags = ByteBuffer.wrap(byteArray, offset + 2, 2)
            .order(ByteOrder.LITTLE_ENDIAN).short
        val size = ByteBuffer.wrap(byteArray, offset + 4, 4)
            .order(ByteOrder.LITTLE_ENDIAN).int.toLong()
        val timestamp = ByteBuffer.wrap(byteArray, offset + 8, 4)
            .order(ByteOrder.LITTLE_ENDIAN).int.toLong()
        val duration = ByteBuffer.wrap(byteArray, offset + 12, 4)
            .order(ByteOrder.LITTLE_ENDIAN).int
        val recordType = byteArray[offset + 16]
        val encoding = byteArray[offset + 17]
        val channelCount = byteArray[offset + 18]
        val compression = byteArray[offset + 19]
        val sampleRate = ByteBuffer.wrap(byteArray, offset + 20, 4)
            .order(ByteOrder.LITTLE_ENDIAN).int
        val bitrate = ByteBuffer.wrap(byteArray, offset + 24, 4)
            .order(ByteOrder.LITTLE_ENDIAN).int
        val checksum = ByteBuffer.wrap(byteArray, offset + 28, 4)
            .order(ByteOrder.LITTLE_ENDIAN).int
        // The end index offset + 63 is exclusive, so the copy ends on the record's last byte. The
        // raw bytes are kept in fileNameBytes next to the trimmed text. Only leading and trailing
        // characters at or below a space are removed, so a zero byte inside the name stays.
        val nameRaw = byteArray.copyOfRange(offset + 32, offset + 63) // 31 bytes
        // 去掉首尾的控制字符（含零填充）与空格
        val name = nameRaw.toString(Charsets.UTF_8).trim { it <= ' ' }
        Timber.tag("Recording_Tag")
            .d(
                "解析文件名字: %s, 大小: %d 字节, 时长: %d 秒",
                name,
                size,
                duration
            )
        Timber.tag("Recording_Tag")
            .d(
                "录制类型: %d, 编码格式: %d, 通道数量: %d, 采样率: %d Hz",
                recordType.toInt(),
                encoding.toInt(),
                channelCount.toInt(),
                sampleRate
            )
        // The single bytes are widened as signed values, so a byte of 0xFF becomes -1.
        return RecordingFile(
            dataLength = version.toInt(),
            fileNumber = flags.toInt(),
            fileSize = size,
            crc32 = timestamp,
            duration = duration,
            recordingType = recordType.toInt(),
            encodingFormat = encoding.toInt(),
            channelCount = channelCount.toInt(),
            bitDepth = compression.toInt(),
            sampleRate = sampleRate,
            frameLength = bitrate,
            frameDurationMs = checksum,
            fileNameBytes = nameRaw,
            fileName = name,
            leg = leg.value
        )
    }
}
