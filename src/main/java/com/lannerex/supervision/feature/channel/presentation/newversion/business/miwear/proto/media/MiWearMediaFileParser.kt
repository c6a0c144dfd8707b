/*
 * Rebuilds a media file sent as numbered slices, checks its trailing CRC-32 and splits it into an
 * ID, a status byte, reserved bytes and content. receive takes one slice per call and passes it to
 * checkSlice, which stores the payload in slices by index and reports when the count of stored
 * slices reaches the slice's total. parseCompleteData then joins slices 1..expectedTotal in order
 * and decodes the fields. A slice with index 1 clears the buffered state, and so does a successful
 * parse, which happens before the callback runs.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.media

import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class MiWearMediaFileParser {

    // 接收到的文件分片数据
    private var expectedTotal = 0
    /**
     * A repeated index overwrites the earlier payload and does not raise the count. expectedTotal
     * is set only by a slice with index 1 and stays 0 until one arrives.
     */
    private val slices = mutableMapOf<Int, ByteArray>() // sliceIndex to sliceData

    private fun reset() {
        slices.clear()
        expectedTotal = 0
    }

    /**
     * Decoded payload layout: a one-byte ID length, the ID bytes, a status byte, four reserved
     * bytes, the content, then four CRC bytes, which are not kept.
     */
    data class HCWWearMediaFileData(
        var fileId: String = "", // 数据ID
        var encryptStatus: Byte = 0, // 加密/压缩的状态
        var reserved: ByteArray? = null, // Reserved
        var fileContent: ByteArray? = null,  // 数据内容
    ) {

        fun describe(): String {
            return buildString {
                append("HCWWearMediaFileData description, ")
                append("数据ID: ${fileId}, ")
                append("加密/压缩: ${encryptStatus}, ")
                append("Reserved: ${reserved?.toHexStringWithSeparator()}, ")
                append("数据内容: ${fileContent?.toHexStringWithSeparator()}")
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HCWWearMediaFileData) return false

            if (fileId != other.fileId) return false
            if (encryptStatus != other.encryptStatus) return false
            if (reserved != other.reserved) return false
            if (fileContent != other.fileContent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fileId.hashCode()
            result = 31 * result + encryptStatus
            result = 31 * result + (reserved?.contentHashCode() ?: 0)
            result = 31 * result + (fileContent?.contentHashCode() ?: 0)
            return result
        }
    }

    // 解析完整数据
    private fun parseCompleteData(): Pair<Boolean, HCWWearMediaFileData?> {
        // Size problems return (false, null). A CRC mismatch still returns the decoded data,
        // paired with false.
        val params = slices.values

        // 判断完整数据是否收集完全
        if (expectedTotal != params.size) {
            Timber.d("HCWWearMediaFileReceiver,currentTotal 和接收到的分片数据数量不一致")
            return Pair(false, null)
        }

        // 根据index顺序将当前所有分片数据拼接在一起
        ByteArrayOutputStream().run {
            // Payloads are written in index order from 1. An index missing from the map is logged
            // and adds no bytes.
            for (i in 1..expectedTotal) {
                val sliceData = slices[i]
                if (sliceData != null) {
                    write(sliceData)
                } else {
                    Timber.d("HCWWearMediaFileReceiver,没有收到第 $i 片数据")
                }
            }
            val completeData = toByteArray()

            // Ten bytes is the smallest layout: length byte, empty ID, status byte, four reserved
            // bytes, empty content and four CRC bytes.
            if (completeData.size < 10) {
                Timber.d("HCWWearMediaFileReceiver,拼接出的完整数据长度不正确")
                return Pair(false, null)
            }
            Timber.d("HCWWearMediaFileReceiver,拼接出完整数据: ${completeData.toHexStringWithSeparator()}")
            // 校验 CRC
            val crcReceivedData = ByteBuffer.wrap(completeData, completeData.size - 4, 4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .int
            // The CRC covers every byte before the last four, the length byte included. It is
            // compared with those four bytes read as a little-endian int.
            val crcCalcResult = completeData.copyOfRange(0, completeData.size - 4).crc32()
            val isCrcCheckSuccess = crcReceivedData == crcCalcResult
            Timber.d("HCWWearMediaFileReceiver,接收到crc=${crcReceivedData.toUInt()},计算后crcCalc=${crcCalcResult.toUInt()}")
            if (isCrcCheckSuccess) {
                Timber.d("HCWWearMediaFileReceiver,crc 校验成功")
            } else {
                Timber.d("HCWWearMediaFileReceiver,crc 校验失败, calc result: ${crcCalcResult.toUInt()}")
            }
            // 解析
            val byteBuffer = ByteBuffer.wrap(completeData)
            // 数据ID
            val fileIdLen = byteBuffer.get().toInt()
            // The length byte is signed, so values 0x80-0xFF are negative and rejected. The +9
            // covers the status byte, the 4 reserved bytes and the 4 CRC bytes.
            if (fileIdLen < 0 || fileIdLen + 9 > byteBuffer.remaining()) {
                Timber.d("HCWWearMediaFileReceiver,数据ID长度不正确: $fileIdLen")
                return Pair(false, null)
            }
            // Example: fileIdLen 3 in a 20-byte payload passes, because 3 + 9 = 12 fits the 19
            // remaining bytes. The ID is decoded with the platform default charset.
            val fileIdBytes = ByteArray(fileIdLen)
            byteBuffer.get(fileIdBytes)
            val fileId = String(fileIdBytes)
            // 加密/压缩
            val encryptStatus = byteBuffer.get()
            //  Reserved
            val reserapartialDatatedBytes = ByteArray(4)
            byteBuffer.get(reserapartialDatatedBytes)
            // 数据内容
            val fileContentBytes = ByteArray(byteBuffer.remaining() - 4)
            // Content is whatever lies between the reserved bytes and the CRC. In the 20-byte
            // example that is 19 - 3 - 1 - 4 - 4 = 7 bytes.
            byteBuffer.get(fileContentBytes)
            // 解析得到的数据
            val parsedData = HCWWearMediaFileData(
                fileId = fileId,
                encryptStatus = encryptStatus,
                reserved = reserapartialDatatedBytes,
                fileContent = fileContentBytes
            )
            Timber.d("HCWWearMediaFileReceiver,解析结果: ${parsedData.describe()}")
            return Pair(isCrcCheckSuccess, parsedData)
        }
    }

    // 检查并拼接数据
    private fun checkSlice(fileSliceData: ByteArray): Boolean {
        val isLastSlice = run {
            Timber.d("HCWWearMediaFileReceiver,fileSliceData=${fileSliceData.toHexStringWithSeparator()}")
            // The six-byte header holds two bytes not read here, then the total and the index as
            // little-endian 16-bit values. A slice of six bytes or fewer counts as last, so
            // receive goes on to parse whatever is buffered.
            if (fileSliceData.size <= 6) {
                Timber.d("HCWWearMediaFileReceiver,fileSliceData invalid length")
                return true
            }
            ByteBuffer.wrap(fileSliceData).position(2)
            val total = ByteBuffer.wrap(fileSliceData, 2, 2).order(ByteOrder.LITTLE_ENDIAN).short
            val sliceIndex = ByteBuffer.wrap(fileSliceData, 4, 2)
                .order(ByteOrder.LITTLE_ENDIAN).short
            val sliceData = fileSliceData.copyOfRange(6, fileSliceData.size)
            Timber.d("HCWWearMediaFileReceiver,sliceData=${sliceData.toHexStringWithSeparator()}")
            // 拿到一个带有 index=1 的包，表明可能又开启了新的功能分片传输，需要重置下分片缓存数据
            if (sliceIndex == 1.toShort()) {
                // reset must run before expectedTotal is assigned, since reset sets it back to 0.
                reset()
                expectedTotal = total.toInt()
            } else {
                // 可能第1个包缺失了
                if (slices.isEmpty()) {
                    Timber.d("HCWWearMediaFileReceiver,接收到了后续包，但是没有接收到第1包")
                }
            }
            // 保存分片数据
            slices[sliceIndex.toInt()] = sliceData
            Timber.d("HCWWearMediaFileReceiver,接收到媒体文件分片 total: ${total}, index: ${sliceIndex}" +
                        ",currentFileDictSize=${slices.size}")
            // Completion compares this slice's total with the number of distinct stored indexes.
            // Because index 1 clears the map, slices stored before it are dropped, while slices
            // after it may arrive in any order.
            return total.toInt() == slices.size
        }
        return isLastSlice
    }

    /**
     * Equality and hash use only identifyId, so the same ID with different content compares equal.
     */
    class MediaFileData(
        // 媒体数据标识ID
        val identifyId: String,
        // 文件数据
        var content: ByteArray? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (other is MediaFileData) {
                return identifyId == other.identifyId

            }
            return false
        }

        override fun hashCode(): Int {
            return identifyId.hashCode()
        }
    }

    // 接收上报的媒体文件分片数据（包含头部信息）
    fun receive(fileData: ByteArray, onCompleted: (MediaFileData) -> Unit) {
        Timber.d("HCWWearMediaFileReceiver,接收到媒体文件分片原始数据: ${fileData.toHexStringWithSeparator()}")
        // 检查分包，是否是最后一包，才能拼接完整的数据
        val isLastSlice = checkSlice(fileData)
        if (!isLastSlice) {
            Timber.d("HCWWearMediaFileReceiver,还有后续分片数据")
            return
        }
        Timber.d("HCWWearMediaFileReceiver,已经收到完整数据，开始解析")
        // 把拼成完整的数据去掉 CRC 校验，然后解析
        val (success, wearMediaFileData) = parseCompleteData()
        // Buffered slices are cleared only on full success. After a failed parse they remain until
        // the next index-1 slice.
        if (success && wearMediaFileData != null) {
            reset()
            onCompleted(
                MediaFileData(
                    identifyId = wearMediaFileData.fileId,
                    content = wearMediaFileData.fileContent,
                )
            )
        } else {
            Timber.d("HCWWearMediaFileReceiver,解析处理失败")
        }
    }
}
