/*
 * Declares the BLE-only step of enabling notifications, reported back through a BleResponse.
 */
package com.xiaomi.wearable.transport.queue

import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse

interface IBleOperation {
    fun enableNotifications(response: BleResponse<Void>)
}
