/*
 * Stores per-device flags in the bluetooth_preference store, keyed by MAC plus a fixed suffix; a
 * MAC never written reads as not registered.
 */
package com.xiaomi.android.ble

import com.xiaomi.fitness.cache.sp.PreferenceSupport

object BluetoothPreference : PreferenceSupport() {
    private const val TAG = "BluetoothPreference"
    override fun getSpName(): String = "bluetooth_preference"

    fun isBluetoothProxyRegistered(mac: String): Boolean {
        return getValue("$mac:bluetooth_registered", false)
    }

    fun setBluetoothProxyRegistered(mac: String, registered: Boolean) {
        putValue("$mac:bluetooth_registered", registered)
    }
}
