/*
 * Holds one shared OkHttp client and at most one current WebSocket, which newBuilder replaces and
 * which sendText, sendBytes and cancel act on. newBuilder cancels the previous socket and starts
 * the new connection at once, then returns a builder whose setters install callbacks. The listener
 * reads the callback fields only when each event fires, so a callback set before an event is
 * delivered still runs. Each event is logged through Timber before its callback, and unset
 * callbacks are skipped.
 */
package com.lannerex.supervision.library.net.retrofit.utils

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import timber.log.Timber
import java.util.concurrent.TimeUnit

object WebSocketManager {

    /**
     * Every socket shares this one client; only the connect timeout is changed, and the other
     * timeouts keep OkHttp's defaults.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build()

    /**
     * Replaced on each newBuilder call and null until the first one; while it is null, the send
     * and cancel methods do nothing.
     */
    private var webSocket: WebSocket? = null

    private fun initialize() {

    }

    fun newBuilder(url: String): WebSocketBuilder {
        val builder = WebSocketBuilder(url, httpClient)
        // cancel drops the old connection at once, without a close handshake.
        webSocket?.cancel()
        // open runs before the caller can attach any callbacks on the returned builder.
        webSocket = builder.open()
        return builder
    }

    class WebSocketBuilder(
        private val url: String,
        private val client: OkHttpClient
    ) {
        private var onOpen: ((WebSocket, Response) -> Unit)? = null
        private var onTextMessage: ((WebSocket, String) -> Unit)? = null
        private var onBytesMessage: ((WebSocket, ByteString) -> Unit)? = null
        private var onClosing: ((WebSocket, Int, String) -> Unit)? = null
        private var onClosed: ((WebSocket, Int, String) -> Unit)? = null
        private var onFailure: ((WebSocket, Throwable, Response?) -> Unit)? = null

        /**
         * Each call starts a new connection, so calling open on the builder again creates a second
         * socket that WebSocketManager does not track.
         */
        private fun connectSocket(): WebSocket {
            val request = Request.Builder()
                .url(url)
                .build()

            // newWebSocket returns at once and connects in the background, so events, and the
            // callbacks they invoke, run on OkHttp's threads rather than the caller's.
            return client.newWebSocket(request, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    Timber.d("onOpen")
                    // The field is read when the event fires, so a later setOnOpen changes what
                    // runs.
                    onOpen?.invoke(webSocket, response)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    Timber.d("onMessage webSocket %s text %s", webSocket, text)
                    onTextMessage?.invoke(webSocket, text)
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    Timber.d("onMessage webSocket %s bytes %s", webSocket, bytes)
                    onBytesMessage?.invoke(webSocket, bytes)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    Timber.d("onMessage onClosed %s code %s reason %s", webSocket, code, reason)
                    onClosed?.invoke(webSocket, code, reason)
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    Timber.d("onMessage onClosing %s code %s reason %s", webSocket, code, reason)
                    onClosing?.invoke(webSocket, code, reason)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    Timber.d("onMessage onFailure %s Throwable %s response %s", webSocket, t, response)
                    onFailure?.invoke(webSocket, t, response)
                }
            })
        }

        fun open(): WebSocket {
            return connectSocket()
        }

        /**
         * Each setter returns the builder for chaining, and calling one again replaces the earlier
         * callback.
         */
        fun setOnOpen(action: (WebSocket, Response) -> Unit):WebSocketBuilder {
            onOpen = action
            return this
        }

        fun setOnTextMessage(action: (WebSocket, String) -> Unit): WebSocketBuilder {
            onTextMessage = action
            return this
        }

        fun setOnBytesMessage(action: (WebSocket, ByteString) -> Unit): WebSocketBuilder {
            onBytesMessage = action
            return this
        }

        fun setOnFailure(action: (WebSocket, Throwable, Response?) -> Unit): WebSocketBuilder {
            onFailure = action
            return this
        }

        fun setOnClosing(action: (WebSocket, Int, String) -> Unit): WebSocketBuilder {
            onClosing = action
            return this
        }

        fun setOnClosed(action: (WebSocket, Int, String) -> Unit): WebSocketBuilder {
            onClosed = action
            return this
        }

    }

    fun sendBytes(bytes: ByteString) {
        // The Boolean that send returns, false when the message could not be queued, is ignored.
        webSocket?.send(bytes)
    }

    fun sendText(message: String) {
        webSocket?.send(message)
        // Logged even when there is no socket and nothing was sent.
        Timber.d("发送消息：$message $webSocket")
    }

    fun cancel() {
        // The reference stays set after cancel, so later sends go to the cancelled socket, whose
        // send returns false.
        webSocket?.cancel()
    }

}
