/*
 * Decodes where the update file's identifying info sits: a four-byte offset and a length, both
 * left at 0 unless at least six bytes arrive.
 */
package firmware

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

class GetDeviceUpdateFileInfoOffsetResponse(bytes: ByteArray) : BleResponse2() {
    var infoOffset: Long = 0
    var infoLen = 0

    /**
     * [0-3] 升级偏移
     * [4-5] 升级偏移长度
     */
    init {
        Timber.d("bytes %s", bytes.toHexStringWithSeparator())
        if (bytes.size >= MIN_BYTES) {
            infoOffset = bytes.copyOfRange(0, INFO_OFFSET_LEN).bytesToLong()
            // The length is always taken from the last two bytes. In a six-byte reply these are
            // bytes 4–5, as documented above. In a longer reply, bytes 4 through size-3 are
            // skipped.
            infoLen = bytes.copyOfRange(bytes.size - 2, bytes.size).bytesToLong().toInt()
            Timber.d("升级⽂件标识信息偏移 infoOffset %s infoLen %s", infoOffset, infoLen)
        }
    }

    override fun toString(): String {
        return "GetDeviceUpdateFileInfoOffsetResponse(infoOffset=$infoOffset, infoLen=$infoLen)"
    }

    companion object {
        private const val MIN_BYTES = 6
        private const val INFO_OFFSET_LEN = 4
    }
}
