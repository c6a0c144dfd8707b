package com.xiaomi.wearable.core.server

/** Told when the core removes a device or switches the current one. */
interface OnDeviceChangeListener {
    fun onDeviceRemove(did: String)
    fun onCurrentDeviceChanged(did: String)
}
