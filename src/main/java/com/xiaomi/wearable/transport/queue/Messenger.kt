/*
 * Describes a typed messaging endpoint. call sends data with a callback and a timeout, and
 * incoming typed data goes to the registered DataReceiver. sendFile does nothing unless an
 * implementation overrides it.
 */
package com.xiaomi.wearable.transport.queue

import com.xiaomi.wearable.wear.api.Callback
import com.xiaomi.wearable.wear.api.MassDataCallback

interface Messenger {

    fun call(type: Int, data: ByteArray, callback: Callback, timeout: Int)

    fun sendFile(type: Int, detailType: Int, path: String, callback: MassDataCallback) {
    }

    fun setDataReceiver(dataReceiver: DataReceiver)

    fun destroy()

    interface DataReceiver {
        fun onDataReceive(type: Int, data: ByteArray)
    }
}
