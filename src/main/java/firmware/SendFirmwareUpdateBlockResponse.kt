/*
 * Decodes the device's acknowledgement of one sent firmware block into a result, the next block's
 * offset and length, and a delay.
 */
package firmware

import ble2.BleResponse2
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong

class SendFirmwareUpdateBlockResponse(bytes: ByteArray) : BleResponse2() {
    var sendResult = 0
    var nextBlockOffset: Long = 0
    var nextBlockLen = 0
    var delay: Long = 0

    init {
        if (bytes.isNotEmpty()) {
            sendResult = bytes.first().toInt()
            nextBlockOffset = bytes.copyOfRange(1, NEXT_OFFSET_LEN).bytesToLong()
            // Length and delay are counted back from the end. In a 9-byte reply, bytes 0, 1–4, 5–6
            // and 7–8 give result, offset, length and delay. The length starts UNUSED_FIELD_LEN
            // (4) bytes before the end.
            nextBlockLen = bytes.copyOfRange(bytes.size - UNUSED_FIELD_LEN, bytes.size - 2).bytesToLong().toInt()
            delay = bytes.copyOfRange(bytes.size - 2, bytes.size).bytesToLong()
        }
    }

    override fun toString(): String {
        return "SendFirmwareUpdateBlockResponse(sendResult=$sendResult, nextBlockOffset=$nextBlockOffset, nextBlockLen=$nextBlockLen, delay=$delay)"
    }


    companion object {
        private const val NEXT_OFFSET_LEN = 5
        private const val UNUSED_FIELD_LEN = 4
    }
}
