package com.xiaomi.wearable.core

/** Told when a device reports new capability bits. */
interface CapabilityCallback {
    fun onDeviceCapabilityChanged(capability: Int)
}
