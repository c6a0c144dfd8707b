/*
 * Callback that delivers received bytes and connection state changes, keyed by device address.
 */
package com.xiaomi.mis.easyconnect.ble

interface IBleConnectionCallback {
    fun onDataReceive(address: String, data: ByteArray)

    fun connectionState(res: Int, address: String, status: Int)
}
