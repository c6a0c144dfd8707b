/*
 * Stores capability values in shared preferences: one app-wide Int, and per-device values under
 * three separate key versions, with v1 and v2 as Int and v3 as Long. Device keys join the constant
 * prefix, a version tag and the device id, for example "key_device_capability-v2-abc". A value
 * that was never set reads as 0.
 */
package com.xiaomi.wearable.core

import com.xiaomi.wearable.utils.SharedPreferencesUtil

object CapabilityManager {

    private const val KEY_DEVICE_CAPABILITY = "key_device_capability"

    private const val KEY_APP_CAPABILITY = "key_app_capability"

    var appCapabilities: Int
        get() = SharedPreferencesUtil.getInt(KEY_APP_CAPABILITY, 0)
        set(capability) = SharedPreferencesUtil.setInt(KEY_APP_CAPABILITY, capability)

    /**
     * Each version has its own key, so writing v1 never changes what v2 or v3 return.
     */
    fun getDeviceCapabilities(did: String): Int {
        return SharedPreferencesUtil.getInt("${KEY_DEVICE_CAPABILITY}-v1-$did", 0)
    }

    fun getDeviceCapabilitiesV2(did: String): Int {
        return SharedPreferencesUtil.getInt("${KEY_DEVICE_CAPABILITY}-v2-$did", 0)
    }

    fun getDeviceCapabilitiesV3(did: String): Long {
        return SharedPreferencesUtil.getLong("${KEY_DEVICE_CAPABILITY}-v3-${did}", 0)
    }

    fun setDeviceCapabilities(did: String, deviceCapability: Int) {
        SharedPreferencesUtil.setInt("${KEY_DEVICE_CAPABILITY}-v1-$did", deviceCapability)
    }

    fun setDeviceCapabilitiesV2(did: String, deviceCapability: Int) {
        SharedPreferencesUtil.setInt("${KEY_DEVICE_CAPABILITY}-v2-$did", deviceCapability)
    }

    fun setDeviceCapabilitiesV3(did: String, deviceCapability: Long) {
        SharedPreferencesUtil.setLong("${KEY_DEVICE_CAPABILITY}-v3-${did}", deviceCapability)
    }
}
