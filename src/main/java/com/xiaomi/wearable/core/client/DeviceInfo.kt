/*
 * Immutable value holder describing a device: name, model, type, medium and id.
 */
package com.xiaomi.wearable.core.client

data class DeviceInfo(
    val deviceName: String,
    val model: String,
    val deviceType: Int,
    val mediumType: String,
    val did: String
) {
}
