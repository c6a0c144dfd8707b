/*
 * flag17 is true only when the first byte is zero; empty input leaves it false.
 */
package ble.flag

import ble2.BleResponse2

class FlagResponse(byteArray: ByteArray) : BleResponse2() {

    var flag17 = false

    init {
        if (byteArray.isNotEmpty()) {
            flag17 = byteArray[0] == 0.toByte()
        }
    }
}
