package com.xiaomi.wearable.connection

/** Link events a delegate connection reports to its owner. */
interface ConnectionCallback {
    fun onLinkConnected()
    fun onLinkDisconnected()
}
