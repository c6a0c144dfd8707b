/*
 * Holds identifying details of a device; its string form masks the device identifier.
 */
package com.xiaomi.ai.wear.spec.config

import com.xiaomi.ai.wear.spec.device.DeviceCategory

data class DeviceInfo(
    val deviceCategory: DeviceCategory,
    val platformId: String,
    val deviceId: String,
    val firmWareVersion: String,
    val model: String
) {
    override fun toString(): String {
        // take(4) keeps at most four characters, so "abcdef" prints as "abcd***".
        return "DeviceInfo(deviceCategory=$deviceCategory, platformId=$platformId, deviceId=${
            deviceId.take(4)
        }***, firmWareVersion=$firmWareVersion, model=$model)"
    }
}
