package com.xiaomi.wearable.connection

/** A link to one device, as the api calls drive it. */
interface Connection {
    var callback: ConnectionCallback?
    fun connect()
    fun connect(reset: Boolean, needCallback: Boolean, from: Int)
    fun disconnect()
    fun isConnect(): Boolean
    fun needKeepAlive(): Boolean
    fun needRetryConnect(status: Int): Boolean
    fun onBluetoothOpen()
    fun onBluetoothClose()
}
