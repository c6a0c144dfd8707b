/*
 * Decodes an update mode result reply from the whole byte array into result. Empty input leaves it
 * at 0, and no toString override is given here.
 */
package firmware

import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import timber.log.Timber

class UpdateModeResultResponse(bytes: ByteArray) : BleResponse2() {
    var result = 0

    init {
        Timber.d("bytes %s", bytes.toHexStringWithSeparator())
        if (bytes.isNotEmpty()) {
            result = bytes.bytesToLong().toInt()
            Timber.d("进⼊退出升级模式指令 result %s", result)
        }
    }
}
