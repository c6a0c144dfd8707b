/*
 * Parses a Bluetooth open reply whose first byte is a status, with 0x00 meaning success; on
 * success, the bytes from index 2 onward are decoded as a UTF-8 device name.
 */
package bluetooth.response

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import timber.log.Timber

class OpenBTResponse(bytes: ByteArray) : BleResponse2() {
    var success = false
    var deviceName = ""

    init {
        Timber.i("OpenBTResponse %s", bytes.toHexStringWithSeparator())
        //成功标志 0x00
        if (bytes.isNotEmpty() && bytes.size > 2) {
            success = bytes.first() == 0x00.toByte()
            val nameLen = bytes[1]
            if (success) {
                // The name takes every byte after index 1, whatever the length byte says; for
                // example, a 5-byte reply 00 03 followed by three name bytes gives a 3-byte name.
                if (bytes.size >= nameLen + 1) {
                    val msgBytes = bytes.copyOfRange(2, bytes.size)
                    deviceName = String(msgBytes, Charsets.UTF_8)
                }
            }
        }
    }

    override fun toString(): String {
        return "OpenBTResponse(result=$success, deviceName='$deviceName')"
    }
}
