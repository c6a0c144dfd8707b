/*
 * Wraps the default Bluetooth adapter's discovery calls behind a BLUETOOTH_SCAN permission check
 * against the application instance. Both calls do nothing when the permission is denied, and any
 * exception is printed rather than rethrown.
 */
package com.xiaomi.fit.device.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication

object BleUtil {

    /**
     * 启动该设备周边的蓝牙扫描，启动成功后立即取消
     */
    fun discovery() {
        val adapter = BluetoothAdapter.getDefaultAdapter()

        try {
            if (ContextCompat.checkSelfPermission(
                    LibBaseApplication.instance,
                    Manifest.permission.BLUETOOTH_SCAN
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Discovery is cancelled as soon as it starts, so the scan is only triggered and
                // never left running. If the start returns false, nothing is cancelled.
                if (adapter.startDiscovery()) {
                    adapter.cancelDiscovery()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止该设备周边的蓝牙扫描
     */
    fun stopDiscovery() {
        val adapter = BluetoothAdapter.getDefaultAdapter()

        try {
            if (ContextCompat.checkSelfPermission(
                    LibBaseApplication.instance,
                    Manifest.permission.BLUETOOTH_SCAN
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Cancels only while a scan is in progress, so calling this when idle is a no-op.
                if (adapter.isDiscovering) {
                    adapter.cancelDiscovery()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
