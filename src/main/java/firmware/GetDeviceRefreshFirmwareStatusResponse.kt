/*
 * Reads the device's firmware refresh status reply into updateResult, which stays 0 when the array
 * is empty.
 */
package firmware

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

class GetDeviceRefreshFirmwareStatusResponse(bytes: ByteArray) : BleResponse2() {
    var updateResult = 0

    init {
        Timber.d("读取设备升级状态指令bytes %s", bytes.toHexStringWithSeparator())
        if (bytes.size >= STATUS_LEN) {
            // The whole array goes to bytesToLong, not just its first byte, so any extra bytes in
            // the reply also feed updateResult before toInt narrows it.
            updateResult = bytes.bytesToLong().toInt()
            Timber.d("升级⽂读取设备升级状态指令 updateResult %s", updateResult)
        }
    }

    override fun toString(): String {
        return "GetDeviceRefreshFirmwareStatusResponse(updateResult=$updateResult)"
    }

    companion object {
        private const val STATUS_LEN = 1
    }
}
