/*
 * Parses a wifi record into ssid, open and hidden, and leaves each field at its default when its
 * bytes run out. A cursor, start, walks a length-prefixed SSID, then an attribute length that
 * moves it onto the password flag, then a byte whose value is an offset to the hidden flag.
 */
package wifi

import ble2.BleResponse2
import timber.log.Timber

/**
 *   Wifi
 *    Wifi长度，1byte
 *     Wifi名称
 * Wifi 属性
 *     属性长度，1byte
 */
class WifiInfo2(byteArray: ByteArray) : BleResponse2() {

    var ssid: String = ""
    var open = true
    var hidden = false

    init {
        if (byteArray.isNotEmpty() ) {
            val size = byteArray.size
            if (size > 0) {
                //wify长度
                val ssidLength = byteArray[0].toInt() and 0xFF
                var start = 1
                //wify名称
                if (size > ssidLength) {
                    // Example: [3,'a','b','c',2,9,0,1,1] gives ssid "abc" and start 4; size >
                    // ssidLength keeps endIndex inside the array.
                    val endIndex = start + ssidLength
                    //ssid 名称
                    val ssidBytes = byteArray.copyOfRange(start, endIndex)
                    start = endIndex

                    // Decodes with the platform default charset; trim strips leading and trailing
                    // whitespace and control characters.
                    ssid = String(ssidBytes).trim()
                    Timber.e("ssid:${ssid}")
                }

                // Continuing the example: the attribute length 2 moves start from 4 to 6, where 0
                // means open; start then becomes 7, the 1 there points to index 8, and the 1 at
                // index 8 sets hidden.
                if (size > start) {
                    val attrLength = byteArray[start].toInt() and 0xFF
                    // 取属性的最后一个字节
                    start += attrLength

                    //是否需要密码
                    if (size > start) {
                        val openNetwork = byteArray[start]
                        open = openNetwork == 0.toByte()
                    }
                    start += 1
                    //是否开启隐藏网络
                    if (size > start) {
                        val hiddenIndex = start + (byteArray[start].toInt() and 0xFF)
                        if (size > hiddenIndex) {
                            val hiddenNetwork = byteArray[hiddenIndex]
                            hidden = hiddenNetwork == 1.toByte()
                        }
                    }
                }
            }

        }
    }
}
