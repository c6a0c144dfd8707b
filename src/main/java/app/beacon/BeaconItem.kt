/*
 * Holds one parsed length-type item: the length byte as read, the type as a value from 0 to 255,
 * and the data bytes. The data bytes must be assigned before toString is called.
 */
package app.beacon

import com.xiaomi.wearable.utils.ByteUtil

@Suppress("unused")
class BeaconItem {
    var length = 0

    var type = 0

    lateinit var bytes: ByteArray
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("@Len = $length, @Type = $type")
        sb.append(" -> ")
        val itemContent = StringBuilder()
        try {
            for (b in bytes) {
                // Each byte is printed as an unsigned decimal with no separator, so the bytes 0x01
                // 0xFF print as 1255.
                itemContent.append(b.toInt().and(0xFF).toString())
            }
            sb.append(itemContent)
        } catch (e: Exception) {
            sb.append(ByteUtil.byteToString(bytes))
        }

        return sb.toString()
    }
}
