/*
 * Holds the device's answer on whether it can be updated, decoded from the whole reply through
 * bytesToLong. An empty reply leaves result at 0.
 */
package firmware

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

class IfCanUpdateResponse(bytes: ByteArray) : BleResponse2() {
    var result = 0

    init {
        Timber.d("bytes %s", bytes.toHexStringWithSeparator())
        if (bytes.isNotEmpty()) {
            result = bytes.bytesToLong().toInt()
            Timber.d("升级⽂设备是否可升级的响应 result %s", result)
        }
    }

    override fun toString(): String {
        return "IfCanUpdateResponse(result=$result)"
    }

}
