/*
 * Mutable response holder for a status code, data and payload bytes, and a flag.
 */
package ble2

open class BleResponse2 {
    var code: Int = 0

    /** body数据组 */
    var data = ByteArray(0)

    var payload = ByteArray(0)

    var flag: Byte = 0
}
