/*
 * Parses three length-prefixed fields in order (random_d2, the confirm-device bytes and
 * bind_sign), advancing offset past each length byte and payload; the last field must end exactly
 * at the array's end. A failed check logs and returns, keeping fields already parsed and leaving
 * later ones empty.
 */
package app.session

import ble2.BleResponse2
import timber.log.Timber

class OobVerifyResponse() : BleResponse2() {
    var randomD2 = ByteArray(0)
    var confirmDevice = ByteArray(0)
    var bindSign = ByteArray(0)

    constructor(byteArray: ByteArray) : this() {
        if (byteArray.isEmpty() || byteArray.size <= 1) {
            Timber.e("OOBVerifyResponse data is empty.")
            return
        }
        var offset = 0
        //解析 random_d2
        val randomD2Size = byteArray[offset].toInt() and 0xff
        offset += 1
        // Checks that the next field's length byte exists; a random_d2 length of 16 needs index
        // 17.
        if (byteArray.getOrNull(offset + randomD2Size) == null) {
            Timber.e("random_d2 size is wrong.")
            return
        }
        this.randomD2 = byteArray.copyOfRange(offset, offset + randomD2Size)
        offset += randomD2Size
        //解析确认绑定的设备
        val confirmDeviceSize = byteArray[offset].toInt() and 0xff
        offset += 1
        if (byteArray.getOrNull(offset + confirmDeviceSize) == null) {
            Timber.e("confirm device size is wrong.")
            return
        }
        this.confirmDevice = byteArray.copyOfRange(offset, offset + confirmDeviceSize)
        offset += confirmDeviceSize
        //解析 bind_sign
        val bindSignSize = byteArray[offset].toInt() and 0xff
        offset += 1
        // With lengths 16, 16 and 64, the array must hold exactly 99 bytes.
        if (offset + bindSignSize != byteArray.size) {
            Timber.e("bind sign size is wrong.")
            return
        }
        this.bindSign = byteArray.copyOfRange(offset, byteArray.size)
    }
}
