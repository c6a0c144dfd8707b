/*
 * Reassembles a file sent as numbered slices, checks its trailing CRC and splits it into an ID, a
 * flag byte, four reserved bytes and content. handleFileSlice stores each packet through addSlice
 * and, once the slice count reaches the announced total, calls parseCompleteFile to join slices
 * 1..total and decode them. The slice map and totalSlices are shared state that persists between
 * files until a packet with index 1 clears it. Callers see a result only through onCompleted, and
 * only when the CRC matches.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.file

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.media.crc32
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays

/**
 * 文件解析器，负责解析媒体文件。
 * 主要功能包括：
 * - 接收文件分片数据。
 * - 重置媒体文件相关变量。
 * - 添加文件分片数据。
 * - 解析完整的文件数据。
 */
class MiWearDeviceFileParser {

    /**
     * Slice payloads keyed by their 1-based index; a repeated index overwrites the earlier payload
     * without raising the count.
     */
    private val slices = mutableMapOf<Int, ByteArray>()
    /**
     * Total announced by the latest index-1 packet; stays 0 if that packet never arrived.
     */
    private var totalSlices = 0

    // 表示解析后的媒体数据对象
    class ParsedFile(val identifyId: String, var content: ByteArray? = null) {
        override fun equals(other: Any?): Boolean {
            return if (other is ParsedFile) {
                identifyId == other.identifyId
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return identifyId.hashCode() // 根据 identifyId 生成哈希码
        }
    }

    private fun reset() {
        slices.clear()
        totalSlices = 0
    }

    /**
     * Pairs the CRC result with the decoded data; data is null only on a count mismatch or a bad
     * layout, so a CRC mismatch still yields a FileData.
     */
    private fun parseCompleteFile(): Pair<Boolean, FileData?> {
        if (totalSlices == slices.size) {
            val outputStream = ByteArrayOutputStream()
            // The map can reach the expected size while holding indexes outside 1..total; the gap
            // is then logged and that slice is left out.
            for (i in 1..totalSlices) {
                slices[i]?.let {
                    outputStream.write(it)
                } ?: Timber.d("MiWearDeviceFileParser,没有收到第 $i 片数据")
            }
            // Layout before the 4-byte little-endian CRC trailer: one length byte, that many ID
            // bytes, one flag byte, four reserved bytes, then content.
            val completeData = outputStream.toByteArray()

            // 检查拼接出的完整数据长度是否有效
            if (completeData.size <= 10) {
                Timber.d("MiWearDeviceFileParser,拼接出的完整数据长度不正确")
                return Pair(false, null)
            }
            Timber.d("MiWearDeviceFileParser,拼接出完整数据: ${completeData.toHexStringWithSeparator()}")

            // 执行CRC校验
            val crcReceived =
                ByteBuffer.wrap(completeData, completeData.size - CRC_LENGTH, CRC_LENGTH).order(ByteOrder.LITTLE_ENDIAN).int.toUInt()
            val crcCalc = completeData.copyOfRange(0, completeData.size - CRC_LENGTH).crc32().toUInt()
            val crcMatches = (crcReceived == crcCalc)
            Timber.d("MiWearDeviceFileParser,接收到crc=$crcReceived,计算后crcCalc=$crcCalc")
            if (crcMatches) {
                Timber.d("MiWearDeviceFileParser,crc 校验成功")
            } else {
                Timber.d("MiWearDeviceFileParser,crc 校验失败, calc result: $crcCalc")
            }

            // 解析数据
            val buffer = ByteBuffer.wrap(completeData, 0, completeData.size - CRC_LENGTH)
            // Read as a signed byte, so a length above 127 turns negative and is rejected below.
            val midLength = buffer.get().toInt()
            // Needs the ID bytes plus the flag byte plus four reserved bytes; e.g. 20 bytes leave
            // a 16-byte buffer, and length 3 leaves 15 ≥ 8, giving 3 ID bytes, flag, 4 reserved
            // and 7 content bytes.
            if (midLength < 0 || buffer.remaining() < midLength + 1 + CRC_LENGTH) {
                Timber.d("MiWearDeviceFileParser,数据ID长度不正确: $midLength")
                return Pair(false, null)
            }
            val fileData = buffer.let {
                // 解析媒体数据标识
                val midBytes = ByteArray(midLength)
                it.get(midBytes)

                FileData(
                    fileId = String(midBytes, Charsets.UTF_8),
                    encryptStatus = it.get(),
                    reserved = ByteArray(CRC_LENGTH).also { reserved -> it.get(reserved) },
                    fileContent = ByteArray(it.remaining()).also { content -> it.get(content) }
                )
            }
            Timber.d("MiWearDeviceFileParser,解析结果: ${fileData.describe()}")
            return Pair(crcMatches, fileData)
        }
        Timber.d("MiWearDeviceFileParser,currentTotal 和接收到的分片数据数量不一致")
        return Pair(false, null)
    }

    /**
     * Header is a little-endian total and 1-based index, two bytes each, then payload; true tells
     * the caller to parse.
     */
    private fun addSlice(fileSliceData: ByteArray): Boolean {
        Timber.d("MiWearDeviceFileParser,fileSliceData=${fileSliceData.toHexStringWithSeparator()}")
        // Returning true sends the caller into parseCompleteFile, which fails its own count check
        // unless the stored slices already match.
        if (fileSliceData.size < 4) {
            Timber.d("MiWearDeviceFileParser,fileSliceData invalid length")
            // 将错误识别为最后一包，继续后续处理
            return true
        }
        val total = ByteBuffer.wrap(fileSliceData, 0, 2).order(ByteOrder.LITTLE_ENDIAN).short
        val index = ByteBuffer.wrap(fileSliceData, 2, 2).order(ByteOrder.LITTLE_ENDIAN).short
        val sliceData = fileSliceData.copyOfRange(4, fileSliceData.size)
        Timber.d("MiWearDeviceFileParser,sliceData=${sliceData.toHexStringWithSeparator()}")
        // Only index 1 resets state, so if a file's first packet is lost its slices mix with those
        // left from the previous file.
        if (index.toInt() == 1) {
            reset() // 收到第一包时，清空之前的所有数据，重新开始接收数据
            totalSlices = total.toInt()
        } else if (slices.isEmpty()) {
            Timber.d("MiWearDeviceFileParser,接收到了后续包，但是没有接收到第1包")
            // 第一包可能已丢失，继续接收后续包
        }

        slices[index.toInt()] = sliceData
        Timber.d("""
            "MiWearDeviceFileParser,接收到文件分片
             total:${total.toInt()},
             index: ${index.toInt()},
             currentFileDictSize=${slices.size}"
        """.trimIndent())

        // Uses this packet's total rather than totalSlices; if they differ, parseCompleteFile
        // rejects on its own check.
        return total.toInt() == slices.size
    }

    /**
     * Called once per packet; onCompleted runs synchronously only after the final slice completes
     * a CRC-valid file, and slices are not cleared afterwards.
     */
    fun handleFileSlice(fileData: ByteArray, onCompleted: (ParsedFile) -> Unit) {
        Timber.d("MiWearDeviceFileParser,接收到媒体文件分片原始数据: ${fileData.toHexStringWithSeparator()}")
        // 第一步：将新数据追加到内存中
        val isLastSlice = addSlice(fileData)
        if (!isLastSlice) {
            Timber.d("MiWearDeviceFileParser,还有后续分片数据")
            return
        }
        Timber.d("MiWearDeviceFileParser,已经收到完整数据，开始解析")
        val (crcMatches, fileEntity) = parseCompleteFile()
        // Failed files are only logged; no callback is made.
        if (!crcMatches || fileEntity == null) {
            Timber.d("MiWearDeviceFileParser,解析处理失败")
            return
        }
        // The flag byte and reserved bytes are dropped; only ID and content reach the callback.
        onCompleted(ParsedFile(fileEntity.fileId, fileEntity.fileContent))
    }

    companion object {
        private const val CRC_LENGTH = 4
        private const val SHORT_LENGTH = 2
    }

    data class FileData(
        var fileId: String = "", // 数据ID
        var encryptStatus: Byte = 0, // 加密/压缩标识
        var reserved: ByteArray? = null, // 保留字段，4 字节
        var fileContent: ByteArray? = null // 数据内容
    ) {
        /**
         * 描述对象，包含各字段和数据内容
         * @return 描述字符串
         */
        fun describe(): String {
            return "HCWWearMediaFileData description, " +
                    "数据ID: $fileId, " +
                    "加密/压缩: $encryptStatus, " +
                    "Reserved: ${reserved?.toHexStringWithSeparator()}, " +
                    "数据内容: ${fileContent?.toHexStringWithSeparator()}"
        }

        /**
         * 获取encryptStatus字段的值
         * @return encryptStatus的byte形式
         */
        fun getEncryptStatusValue(): Byte {
            return encryptStatus
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FileData) return false
            if (fileId != other.fileId) return false
            if (encryptStatus != other.encryptStatus) return false
            if (reserved !== other.reserved) return false
            if (fileContent !== other.fileContent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fileId.hashCode()
            result = 31 * result + encryptStatus
            result = 31 * result + (reserved?.contentHashCode() ?: 0)
            result = 31 * result + (fileContent?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "HCWWearDeviceFileData(fileId=$fileId, encryptStatus=$encryptStatus, reserved=" +
                    "${Arrays.toString(reserved)}, fileContent=${Arrays.toString(fileContent)})"
        }
    }

}
