/*
 * Adds a suffix check to ByteReadPacket; the deflate codec uses it to detect its sync trailer.
 */
package compression

import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readBytes

/**
 * 判断剩余内容是否以 data 结尾（在副本上读取，不消耗原 packet）
 */
fun ByteReadPacket.endsWithBytes(data: ByteArray): Boolean {
    copy().run {
        discard(remaining - data.size)
        return readBytes().contentEquals(data)
    }
}
