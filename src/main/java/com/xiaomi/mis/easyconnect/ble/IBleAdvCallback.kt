/*
 * Callback that reports advertising opening or closing, with a status code.
 */
package com.xiaomi.mis.easyconnect.ble

interface IBleAdvCallback {
    fun onAdvStateChange(res: BleUtils.BluetoothAdvResultCodes, status: Int)
}
