/*
 * Keeps device records and connection flags in shared preferences through SharedPreferencesUtil.
 * Each did is used directly as the key for its stored info string, and fixed keys hold the current
 * device, its model and the connect state.
 */
package com.xiaomi.wearable.core.server

import com.xiaomi.wearable.utils.SharedPreferencesUtil

object DeviceInfoManager {

    private const val KEY_CONNECT_STATE = "connect_state"
    private const val KEY_DEFAULT_DEVICE = "current_device"
    private const val KEY_DEFAULT_DEVICE_MODEL = "current_device_model"
    private const val KEY_DISCONNECT_DEVICE = "disconnect_device_"

    fun addDeviceInfo(did: String, deviceInfo: String) {
        SharedPreferencesUtil.setString(did, deviceInfo)
    }

    fun getCurrentDeviceDid(): String? {
        return SharedPreferencesUtil.getString(KEY_DEFAULT_DEVICE, "")
    }

    fun getCurrentDeviceModel(): String? {
        return SharedPreferencesUtil.getString(KEY_DEFAULT_DEVICE_MODEL, "")
    }

    fun setCurrentDeviceInfo(did: String) {
        SharedPreferencesUtil.setString(KEY_DEFAULT_DEVICE, did)
    }

    fun getDeviceInfo(did: String): String? {
        return SharedPreferencesUtil.getString(did, "")
    }

    fun removeDeviceInfo(did: String) {
        SharedPreferencesUtil.removeString(did)
    }

    fun getDeviceConnectState(): Boolean {
        return SharedPreferencesUtil.getBoolean(KEY_CONNECT_STATE, false)
    }

    /**
     * Writes the flag and the model together, so getCurrentDeviceModel gives the model from the
     * last state change, connected or not.
     */
    fun setDeviceConnectState(connected: Boolean, model: String) {
        SharedPreferencesUtil.setBoolean(KEY_CONNECT_STATE, connected)
        SharedPreferencesUtil.setString(KEY_DEFAULT_DEVICE_MODEL, model)
    }

    fun setDisconnectDevice(did: String, disconnect: Boolean) {
        // The key is built per device by appending the did to the prefix: did "abc" gives
        // "disconnect_device_abc". When nothing is stored, the value read back is false.
        SharedPreferencesUtil.setBoolean(KEY_DISCONNECT_DEVICE + did, disconnect)
    }

    fun isDisconnectDevice(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean(KEY_DISCONNECT_DEVICE + did, false)
    }

}
