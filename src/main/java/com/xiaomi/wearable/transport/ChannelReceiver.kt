package com.xiaomi.wearable.transport

/** Takes the raw bytes a channel (SPP or BLE) received. */
interface ChannelReceiver {
    fun onDataReceive(data: ByteArray)
}
