/*
 * Decodes a single length-prefixed UTF-8 string into randomDevice, ignoring any bytes after it and
 * leaving it empty on short input.
 */
package app.session

import ble2.BleResponse2
import java.nio.charset.StandardCharsets
import timber.log.Timber

class RandomDeviceInfo(bytes: ByteArray) : BleResponse2() {
    var randomDevice: String = ""

    init {
        run {
            if (bytes.isEmpty() || bytes.size <= 1) {
                return@run
            }

            val randomDeviceSize = bytes[0].toInt() and 0xFF
            // The payload needs length plus one bytes; a length of 8 needs at least 9.
            if (bytes.size <= randomDeviceSize) {
                Timber.e("invalid random device length: $randomDeviceSize, array size is ${bytes.size}")
                return@run
            }

            val randomDeviceArray = bytes.copyOfRange(1, randomDeviceSize + 1)
            randomDevice = String(randomDeviceArray, StandardCharsets.UTF_8)
            Timber.d("random_d is $randomDevice seq is ${this.flag}")
        }
    }
}
