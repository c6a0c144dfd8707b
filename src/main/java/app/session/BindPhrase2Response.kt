/*
 * Parses a length byte, the device public key, a second length byte and the signed device random,
 * which must fill the array exactly; failures are logged and leave unparsed fields empty.
 */
package app.session

import ble2.BleResponse2
import timber.log.Timber

class BindPhrase2Response(bytes: ByteArray) : BleResponse2() {
    var pubDevice = ByteArray(0)
    var signedDeviceRandom = ByteArray(0)

    init {
        run {
            if (bytes.isEmpty() || bytes.size <= 1) {
                Timber.e("BindPhrase2Response input bytes is empty.")
                return@run
            }
            //解析设备公钥
            val pubDeviceSize = bytes[0].toInt() and 0xff
            // The byte after the key must exist to serve as the second length; a first byte of 32
            // needs index 33.
            if (bytes.getOrNull(pubDeviceSize + 1) == null) {
                Timber.e("pubDeviceTKSize is wrong.")
                return@run
            }
            this.pubDevice = bytes.copyOfRange(1, pubDeviceSize + 1)
            val offset = 1 + pubDeviceSize
            //解析签名后的设备随机值
            val signedDeviceRandomSize = bytes[offset].toInt() and 0xff
            // Example: lengths 32 and 64 need exactly 98 bytes; a mismatch keeps pubDevice but
            // leaves signedDeviceRandom empty.
            if (pubDeviceSize + signedDeviceRandomSize + 2 != bytes.size) {
                Timber.e("signedDeviceRandom size is wrong.")
            } else {
                this.signedDeviceRandom = bytes.copyOfRange(offset + 1, bytes.size)
            }
        }
    }
}
