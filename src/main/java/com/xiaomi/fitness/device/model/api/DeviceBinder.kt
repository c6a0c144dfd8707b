package com.xiaomi.fitness.device.model.api

import com.xiaomi.fitness.device.manager.BindDeviceCallback

/** Binds one device to the account and undoes it; BaseDeviceBinder and its subclasses. */
interface DeviceBinder {
    fun bind(from: Int, callback: BindDeviceCallback?)

    fun rebind(callback: BindDeviceCallback?)

    fun cancel()

    suspend fun unbind(): Int?

    suspend fun revokeAuthorization(): Int?
}
