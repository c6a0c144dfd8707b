/*
 * Parses a device log data packet whose last four bytes are a CRC32 of the preceding payload. It
 * stores the payload, the received CRC and whether the two match.
 */
package devicelog

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import timber.log.Timber

class GetLogDataResponse(bytes: ByteArray): BleResponse2() {
    companion object {
        private const val CRC_LENGTH = 4
    }

    var crc: ByteArray = byteArrayOf()
    var isCrcOk: Boolean = false

    init {
        Timber.d("bytes %s", bytes.toHexStringWithSeparator())
        // Input shorter than four bytes leaves data unassigned here, crc empty and isCrcOk false.
        if (bytes.size >= CRC_LENGTH) {
            // For example, a 10-byte packet yields 6 payload bytes, and the remaining 4 bytes are
            // the CRC.
            data = bytes.copyOfRange(0, bytes.size - CRC_LENGTH)
            val computeCRC32Result = FileAndDirUtils.computeCrc32Bytes(data)
            crc = bytes.copyOfRange(bytes.size - CRC_LENGTH, bytes.size)
            // The comparison is byte by byte, so the computed CRC's byte order must equal the
            // order in which the device sends it.
            isCrcOk = computeCRC32Result.contentEquals(crc)
            Timber.d("获取设备日志数据 data %s crc %s computeCR2 %s isCrcOk %s",
                data.toHexStringWithSeparator(),crc.toHexStringWithSeparator(),
                computeCRC32Result.toHexStringWithSeparator(), isCrcOk)
        }
    }

    override fun toString(): String {
        return "GetLogDataResponse(data=${data.contentToString()}, crc=${crc.contentToString()}, isCrcOk=$isCrcOk)"
    }
}
