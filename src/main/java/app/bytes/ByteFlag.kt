/*
 * Sets flag16 from the first byte, true only when it is zero; empty input keeps false, and setFlag
 * overrides it.
 */
package app.bytes

import ble2.BleResponse2

class ByteFlag(byteArray: ByteArray):BleResponse2() {
    var flag16: Boolean = false
        private set
    init {
        if (byteArray.isNotEmpty()) {
            flag16 = byteArray[0].toInt() == 0
        }
    }

    fun setFlag(flag: Boolean) {
        flag16 = flag
    }
}
