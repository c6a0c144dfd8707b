/*
 * Keeps at most one SinglePacketData in process-wide state. restoreProxyData rebuilds it from an
 * Intent's extras, and clearProxyData drops it.
 */
package com.xiaomi.wearable.wear.api

import android.bluetooth.BluetoothDevice
import android.content.Intent
import com.xiaomi.miot.core.bluetooth.ble.manager.SinglePacketData
import com.xiaomi.wearable.core.logger

object ProxyDataManager {
    private const val TAG = "ProxyDataManager"

    var proxyData: SinglePacketData? = null

    fun hasProxyData(): Boolean {
        val result = proxyData != null
        logger.i(TAG, "hasProxyData() called $result")
        return result
    }

    /**
     * Each call replaces any packet already held; absent int and long extras become 0, and absent
     * strings and the byte array become null.
     */
    fun restoreProxyData(intent: Intent) {
        val data = SinglePacketData()
        data.device = intent.getParcelableExtra<BluetoothDevice>("device")
        data.status = intent.getIntExtra("status", 0)
        data.newState = intent.getIntExtra("newState", 0)
        data.characteristicUuid = intent.getStringExtra("characterUuid")
        data.serviceUuid = intent.getStringExtra("serviceUuid")
        data.mtu = intent.getIntExtra("mtu", 0)
        data.rssi = intent.getIntExtra("rssi", 0)
        data.data = intent.getByteArrayExtra("data")
        data.time = intent.getLongExtra("time", 0)
        logger.i(TAG, "restoreDataFromIntent: $data")
        proxyData = data
    }

    fun clearProxyData() {
        proxyData = null
    }
}
