/*
 * Parses a one-byte unsigned length prefix and copies that many following bytes into
 * encryptedData; input shorter than that leaves it empty.
 */
package app.channel.response

import ble2.BleResponse2
import timber.log.Timber

class EncryptedData2(bytes: ByteArray) : BleResponse2() {

    var encryptedData: ByteArray = byteArrayOf()

    init {
        if (bytes.isNotEmpty() && bytes.size > 1) {
            val size :Int = bytes[0].toInt() and 0xFF
            // size+1 must not exceed bytes.size; e.g. [3,a,b,c,d] yields a,b,c and the trailing d
            // is ignored.
            if (bytes.size > size) {
                encryptedData = bytes.copyOfRange(1,size+1)
                Timber.d("encryptedData is $encryptedData")
            }
            else {
                Timber.e("invalid encryptedData length: $size, array size is ${bytes.size}")
            }
        }
    }
}
