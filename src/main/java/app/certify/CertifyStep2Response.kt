/*
 * Wraps the certification step-2 reply and only logs its bytes; success is read from the inherited
 * code.
 */
package app.certify

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import timber.log.Timber

class CertifyStep2Response(bytes: ByteArray) : BleResponse2() {

    private var success = false


    /**
     * True only when code equals 0.
     */
    fun isSuccess(): Boolean {
        return code == 0
    }


    init {
        Timber.d("bytes %s", bytes.toHexStringWithSeparator())
    }


    override fun toString(): String {
        return "CertifyStep2Response(isSuccess=${isSuccess()})"
    }


}
