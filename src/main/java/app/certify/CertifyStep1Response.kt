/*
 * Parses an 82-byte frame of two length-prefixed fields, a 64-byte signature and a 16-byte random
 * value, into signD and randA. Both reads share the offset cursor, so the order of the reads
 * decides which field each one gets.
 */
package app.certify

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

class CertifyStep1Response(bytes: ByteArray) : BleResponse2() {

    companion object {

        const val SIZE_SIGN = 64

        const val SIZE_RAND = 16

        /**
         * 1 length byte + 64 signature bytes + 1 length byte + 16 random bytes = 82.
         */
        const val FRAME_LEN = 82

    }

    private var offset = 0

    var signD: ByteArray = byteArrayOf()

    var randA: ByteArray = byteArrayOf()


    init {

        Timber.d("bytes %s", bytes.toHexStringWithSeparator())

        // Any other frame size skips parsing, so signD and randA stay empty arrays.
        if (bytes.isNotEmpty() && bytes.size == FRAME_LEN) {

            readLengthPrefixed(bytes).let {

                Timber.d("ECDSA P-256签名 sign_d %s", it.second.toHexStringWithSeparator())

                if (it.first == SIZE_SIGN && it.second.isNotEmpty()) {
                    signD = it.second
                }

            }

            readLengthPrefixed(bytes).let {

                Timber.d("随机数 rand_a：16字节 %s", it.second.toHexStringWithSeparator())

                if (it.first == SIZE_RAND && it.second.isNotEmpty()) {
                    randA = it.second
                }
            }
        }

    }


    /**
     * Returns (length, data) and moves offset past both. A missing length byte gives (0, empty),
     * and a length that runs past the end gives that length with empty data.
     */
    private fun readLengthPrefixed(bytes: ByteArray): Pair<Int, ByteArray> {
        var len = 0
        var data = byteArrayOf()

        if (offset + 1 < bytes.size) {
            len = bytes.copyOfRange(offset, offset + 1).bytesToLong().toInt()
            offset += 1
        }

        if (offset + len <= bytes.size) {
            data = bytes.copyOfRange(offset, offset + len)
            offset += len
        }

        return len to data
    }


    override fun toString(): String {
        return "CertifyStep1Response(signD=${signD.toHexStringWithSeparator("")}, randA=${randA.toHexStringWithSeparator("")})"
    }

}
