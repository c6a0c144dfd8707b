/*
 * Splits a byte array into consecutive length-type-data items. parseItems reads one item at each
 * position, then advances by that item's length plus one for the length byte. It stops at the end
 * of the array or at the first position that readItem rejects, so no items after that point are
 * returned.
 */
package app.beacon

import com.xiaomi.wearable.utils.ByteUtil

object BeaconItemParser {
    private fun readItem(bytes: ByteArray, startIndex: Int): BeaconItem? {
        var index = startIndex
        if (bytes.size - index >= 2) {
            val itemLength = bytes[index]
            // The length is a signed byte, so zero and any value from 0x80 up end the parsing.
            if (itemLength > 0) {
                index++
                val itemType = bytes[index]
                index++
                if (index < bytes.size) {
                    val item = BeaconItem()
                    // The length counts the type byte plus the data, so the data ends length - 2
                    // bytes after it starts. For the bytes 03 07 AA BB at start 0, index is 2 and
                    // endIndex is 3. A length that runs past the array is cut back to the last
                    // byte.
                    var endIndex = index + itemLength - 2
                    if (endIndex >= bytes.size) {
                        endIndex = bytes.size - 1
                    }
                    item.length = itemLength.toInt()
                    item.type = itemType.toInt().and(0xFF)
                    item.bytes = ByteUtil.getBytes(bytes, index, endIndex) ?: ByteArray(0)
                    return item
                }
            }
        }
        return null
    }

    fun parseItems(bytes: ByteArray): List<BeaconItem> {
        val items = mutableListOf<BeaconItem>()
        var position = 0
        while (position < bytes.size) {
            val item= readItem(bytes, position)
            if (item != null) {
                items.add(item)
                // One is added for the length byte itself, so in the example above position moves
                // from 0 to 4.
                position += item.length + 1
            } else {
                break
            }
        }
        return items
    }
}
