/*
 * Picks the BLE manager for a device and keeps the connect-proxy registration for its address in
 * line with that choice. The MIUI manager is handed out at most once per process, guarded by the
 * shared hasMIUIBleChannel flag, and only when MIUI is preferred and Bluetooth permission is held;
 * every other call gets the plain manager.
 */
package com.xiaomi.wearable.wear

import com.xiaomi.miot.core.bluetooth.BluetoothManager
import com.xiaomi.miot.core.bluetooth.ble.manager.IBleManager
import com.xiaomi.miot.core.bluetooth.ble.manager.WearBleManager
import com.xiaomi.wearable.hasBluetoothPermission
import com.xiaomi.wearable.isProxyRegister
import com.xiaomi.wearable.setProxyRegistered
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.logger

private const val TAG = "BleManagerFactory"

/**
 * Set on the first MIUI manager creation and never cleared here, so later calls fall back to the
 * plain manager.
 */
var hasMIUIBleChannel = false

fun createBleManager(deviceInfo: DeviceInfo, supportLargerMtu: Boolean, miuiConnectionFirst: Boolean): IBleManager {
    val bleManager: IBleManager = if (!miuiConnectionFirst || !hasBluetoothPermission() || hasMIUIBleChannel) {
        BluetoothManager.get().createBleManager(supportLargerMtu, false)
    } else {
        hasMIUIBleChannel = true
        BluetoothManager.get().createMIUIBleManager(supportLargerMtu, false)
    }
    logger.i(TAG, "createBleManager() called with: deviceInfo = $deviceInfo, bleManager = $bleManager, miuiConnectionFirst = $miuiConnectionFirst")
    // A WearBleManager drops any proxy registered for the address; any other manager marks the
    // address registered.
    if (bleManager is WearBleManager) {
        if (isProxyRegister(deviceInfo.address)) {
            BluetoothManager.get().unregisterConnectProxy(deviceInfo.address)
        }
    } else {
        if (!isProxyRegister(deviceInfo.address)) {
            setProxyRegistered(deviceInfo.address, true)
        }
    }
    return bleManager
}
