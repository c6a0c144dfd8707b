package com.lannerex.supervision.library.net.wss

/** Receives the frames and connection status of a [KtorWebsocketClient]. */
interface LazyValue {
    fun onText(text: String)
    fun onBinary(bytes: ByteArray)
    fun notifyStatus(id: String?, connected: Boolean, reason: String? = null)
}
