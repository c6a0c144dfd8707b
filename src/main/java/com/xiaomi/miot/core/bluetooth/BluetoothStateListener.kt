package com.xiaomi.miot.core.bluetooth

/** Told of each adapter state change (BluetoothAdapter.STATE_*). */
interface BluetoothStateListener {
    fun onStateChanged(state: Int)
}
