/*
 * Describes a device-side API object: its capabilities, connection, optional messenger and binder,
 * and its lifecycle through init, onUpdate and destroy.
 */
package com.xiaomi.wearable.wear.api

import com.xiaomi.wearable.connection.Connection
import com.xiaomi.wearable.core.CapabilityCallback
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.transport.queue.Messenger

interface IDeviceApiCall {
    var deviceCapability: Int
    var appCapability: Int
    var deviceInfo: DeviceInfo
    val connection: Connection
    val messenger: Messenger?
    var binder: WearBinder?
    fun init()
    fun onUpdate(deviceInfo: DeviceInfo)
    /**
     * Empty default, so implementers may ignore capability callbacks.
     */
    fun setDeviceCapabilityCallback(callback: CapabilityCallback) {}
    fun destroy()
    val specificModel: Boolean
    var currentDevice: Boolean
}
