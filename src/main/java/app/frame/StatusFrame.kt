/*
 * Decodes a status frame laid out as two single bytes, a 4-byte sequence, a 2-byte status code and
 * one trailing byte. It sets valid when the status code is 1 and the trailing byte is 0.
 */
package app.frame

import ble2.BleResponse2
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong

class StatusFrame(byteArray: ByteArray) : BleResponse2() {


    companion object {
        const val SIZE_INT4 = 4
        const val SIZE_SHORT2 = 2
        const val VALUE_ZERO_LONG = 0L
        const val VALUE_ONE_LONG = 1L

    }


    var firstByte = 0
    var secondByte = 0

    var sequence = 0L
    /**
     * Kept private; its only use is the valid check below.
     */
    private var statusCode = 0L
    var valid = false


    init {
        var nextPosition = 0

        if (byteArray.isNotEmpty()) {

            val totalLen: Int = byteArray.size

            if (totalLen > nextPosition) {
                // Byte.toInt() keeps the sign, so firstByte and secondByte range from -128 to 127.
                this.firstByte = byteArray[nextPosition].toInt()
                nextPosition++
            }

            if (totalLen > nextPosition) {
                this.secondByte = byteArray[nextPosition].toInt()
                nextPosition++
            }

            // The strict > means at least one byte must follow the sequence for it to be read.
            if (totalLen > nextPosition + SIZE_INT4) {
                sequence = byteArray.copyOfRange(
                        nextPosition,
                        nextPosition + SIZE_INT4
                    ).bytesToLong()
                nextPosition += SIZE_INT4
            }

            // With 8 bytes, 8 > 8 fails, so statusCode stays 0 and valid stays false.
            if (totalLen > nextPosition + SIZE_SHORT2) {
                statusCode =
                    byteArray.copyOfRange(
                            nextPosition,
                            nextPosition + SIZE_SHORT2
                        ).bytesToLong()
                nextPosition += SIZE_SHORT2
            }

            var value = VALUE_ZERO_LONG
            if (totalLen >= nextPosition + 1) {
                value =
                    byteArray.copyOfRange(
                            nextPosition,
                            nextPosition + 1
                        ).bytesToLong()
            }


            // With a 9-byte frame, the sequence is bytes 2–5, the status code is bytes 6–7 and the
            // checked byte is at index 8.
            if (statusCode == VALUE_ONE_LONG && value == VALUE_ZERO_LONG) {
                valid = true
            }
        }


    }

}
