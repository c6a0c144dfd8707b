/*
 * Keeps a response's first byte as a signed int, or 0 when empty.
 */
package packet

import ble2.BleResponse2

class PacketHeader(byteArray: ByteArray) : BleResponse2() {
    var firstByte = 0

    init {
        if (byteArray.isNotEmpty()) {
            if (byteArray.size > 0) {
                firstByte = byteArray[0].toInt()
            }
        }
    }
}
