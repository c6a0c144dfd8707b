/*
 * Models one socket connection: each event pairs a state with an optional text or binary payload,
 * and the holder keeps the connection's open socket, manual-close flag, pending retry job and
 * retry count.
 */
package com.lannerex.supervision.library.net.websocketretrofit

import kotlinx.coroutines.Job
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

sealed class WebSocketState {
    object Open : WebSocketState()
    object Connecting : WebSocketState()
    data class Closed(val code: Int, val reason: String) : WebSocketState()
    data class Failure(val throwable: Throwable, val response: Response?) : WebSocketState()
}

data class WebSocketEvent(
    val state: WebSocketState,
    val text: String? = null,
    val bytes: ByteString? = null,
)

class WebSocketStateHolder {
    var webSocket: WebSocket? = null
    var manuallyClosed: Boolean = false
    var retryJob: Job? = null
    var reconnectionAttempts: Int = 0
}
