/*
 * Decodes the reply to the forced reboot command into status. Its -1 default, unlike the 0
 * defaults in the other responses, marks an empty reply.
 */
package firmware

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

class SetDeviceRebootResponse(bytes:ByteArray) : BleResponse2() {
    var status = -1

    init {
        Timber.d("bytes %s", bytes.toHexStringWithSeparator())
        if (bytes.isNotEmpty()){
            status = bytes.bytesToLong().toInt()
            Timber.d("进⼊强制设备重启指令 status %s", status)
        }
    }

    override fun toString(): String {
        return "SetDeviceRebootResponse(status=$status)"
    }


}
