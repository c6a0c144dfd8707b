package app.ble.status

import ble2.BleResponse2

/** Status reply of a business frame; the body is kept as data. */
class StatusResponse(byteArray: ByteArray) : BleResponse2() {
    init {
        data = byteArray
    }
}
