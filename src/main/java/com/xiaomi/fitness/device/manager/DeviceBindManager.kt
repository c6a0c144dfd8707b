/*
 * Starts binding or unbinding a device, delegating each step to the given callback.
 */
package com.xiaomi.fitness.device.manager

import com.xiaomi.fitness.device.manager.export.bean.WearableDeviceInfo

interface DeviceBindManager {
    fun bind(deviceInfo: WearableDeviceInfo, callback: BindRequestCallback)
    fun unbind(deviceInfo: WearableDeviceInfo, callback: UnbindRequestCallback)
}
