/*
 * Reads the total device log length from a response payload by decoding its bytes with
 * bytesToLong.
 */
package devicelog

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

class GetLogLengthResponse(bytes: ByteArray) : BleResponse2() {
    var totalLen = 0

    init {
        Timber.d("bytes %s", bytes.toHexStringWithSeparator())
        // Empty input keeps totalLen at 0, and toInt keeps only the low 32 bits of the decoded
        // long.
        if (bytes.isNotEmpty()) {
            totalLen = bytes.bytesToLong().toInt()
        }
    }

    override fun toString(): String {
        return "GetLogLengthResponse(totalLen=$totalLen)"
    }
}
