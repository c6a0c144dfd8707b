package com.xiaomi.miot.core.bluetooth

/** Log sink for the Bluetooth layer, handed in by BluetoothManager.init. */
interface TransferLogger {
    fun i(tag: String, msg: String)
    fun i(tag: String, msg: String, vararg args: Any)
    fun d(tag: String, msg: String, vararg args: Any)
    fun e(tag: String, msg: String, vararg args: Any)
    fun w(tag: String, msg: String, vararg args: Any)
}
