package com.xiaomi.miot.core.bluetooth

/** Told of bond state changes (BluetoothDevice.BOND_*) of one device. */
interface BluetoothBondStateListener {
    fun onBondStateChanged(mac: String, bondState: Int)
}
