/*
 * Parses a device's reply to the enter-update-mode command into public fields and logs the raw
 * bytes in hex. Byte 0 is the result, bytes 1–4 are the package address, bytes 5–6 are the data
 * size and the last byte is the CRC32 flag. A reply shorter than eight bytes leaves every field at
 * 0.
 */
package firmware

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

class EnterUpdateModeResponse(bytes: ByteArray) : BleResponse2() {
    var isUpdating = 0
    var offsetAddress: Long = 0
    var dataLen = 0
    var isHaveCrc32 = 0

    init {
        Timber.d("bytes %s", bytes.toHexStringWithSeparator())
        val byteLen = bytes.size
        if (byteLen >= MIN_BYTES) {// 0：升级结果，  1-4：升级包地址，  5-6：数据包大小，  最后一字节：是否带crc32
            isUpdating = bytes[0].toInt()
            // copyOfRange excludes its end index, so OFFSET_FIELD_LEN (5) takes bytes 1–4 and
            // DATA_LEN_FIELD_LEN (7) takes bytes 5–6.
            offsetAddress = bytes.copyOfRange(1, OFFSET_FIELD_LEN).bytesToLong()
            dataLen = bytes.copyOfRange(5, DATA_LEN_FIELD_LEN).bytesToLong().toInt()
            isHaveCrc32 = bytes.copyOfRange(byteLen-1, byteLen).bytesToLong().toInt()
            Timber.d("进⼊升级模式指令 result %s", isUpdating)
        }
    }

    override fun toString(): String {
        return "EnterUpdateModeResponse(isUpdating=$isUpdating, offsetAddress=$offsetAddress, dataLen=$dataLen, isHaveCrc32=$isHaveCrc32)"
    }


    companion object {
        private const val MIN_BYTES = 8
        private const val OFFSET_FIELD_LEN = 5
        private const val DATA_LEN_FIELD_LEN = 7
    }
}
