/*
 * Holds a copy of the raw advertisement bytes and the length-type items parsed from them. Both are
 * filled once in the initializer. toString prints the raw bytes when present, then one item per
 * line.
 */
package app.beacon

import com.xiaomi.wearable.utils.ByteUtil
import java.util.LinkedList

@Suppress("unused")
class BeaconData(bytes: ByteArray?) {
    var items: MutableList<BeaconItem> = LinkedList()

    var rawBytes: ByteArray? = null

    override fun toString(): String {
        val sb = StringBuilder()
        if (rawBytes != null) {
            sb.append("preParse: " + ByteUtil.byteToString(rawBytes!!) + "\npostParse:\n")
        }
        for (i in items.indices) {
            sb.append(items[i].toString())
            if (i != items.size - 1) {
                sb.append("\n")
            }
        }
        return sb.toString()
    }

    /**
     * This init block follows the property declarations, so items and rawBytes already exist when
     * it runs. When ByteUtil reports the input empty, rawBytes stays null and items stays empty.
     * Otherwise the items are parsed from the bytes that ByteUtil.trimLast returns, which are the
     * same bytes rawBytes keeps.
     */
    init {
        if (!ByteUtil.isEmpty(bytes)) {
            rawBytes = ByteUtil.trimLast(bytes!!)
            items.addAll(BeaconItemParser.parseItems(rawBytes!!))
        }
    }
}
