/*
 * Keeps one websocket session per dialog open through a Ktor client on the OkHttp engine, and
 * passes what arrives to a WebsocketEvents listener. connect first cancels any earlier connect
 * coroutine and closes the current session. It then launches a coroutine that opens the session,
 * reports it, starts the audio codec and collects frames. Binary frames go through the codec's
 * intercept before onWssReceive gets them. A Text frame holding the END marker, or a Close frame,
 * ends the session through disconnect, which closes the shared session, stops the codec and
 * reports onWssDisconnected only while a session is set.
 */
package com.xiaomi.aivs.net.wss

import com.xiaomi.aivs.player.codec.Mp3Codec
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.url
import io.ktor.serialization.kotlinx.json.json
import io.ktor.websocket.DefaultWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readBytes
import io.ktor.websocket.readText
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class KtorWssClient(private val listener: WebsocketEvents) {
    companion object {
        private const val TAG = "WebSocketClient"
        /**
         * Matched as a plain substring of the raw text, so only this exact spelling, without
         * spaces around the colon, ends a session.
         */
        private const val END_TAG = "\"type\":\"END\""
        private const val PING_INTERVAL = 15000L
        private const val RECONNECT_DELAY = 10000L
    }

    interface WebsocketEvents {
        fun onWssConnected(dialogId: String)
        fun onWssReceive(dialogId: String, data: ByteArray)
        fun onWssDisconnected(dialogId: String?, reason: String?)
    }

    /**
     * Non-null marks a live connection; send and disconnect act on it only while it is set.
     */
    private var session: DefaultWebSocketSession? = null
    private var job: Job? = null
    private var countdownJob: Job? = null
    private var connectJob: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Timber.tag(TAG).e(exception, "Coroutine exception")
    }

    /**
     * Cancels any reconnect already waiting in job, so repeated calls leave a single pending
     * attempt that runs connect after RECONNECT_DELAY, 10000 ms.
     */
    private fun scheduleReconnect(dialogId: String, url: String) {
        job?.cancel()
        Timber.tag(TAG).d("Scheduling reconnect in $RECONNECT_DELAY ms...")
        job = scope.launch(exceptionHandler) {
            delay(RECONNECT_DELAY)
            connect(dialogId, url)
        }
    }

    private val audioCodec = Mp3Codec()

    suspend fun connect(dialogId: String, url: String) {
        // An empty URL returns with no callback and leaves any existing session as it is.
        if (url.isEmpty()) {
            return
        }
        // Waiting for the earlier coroutine to finish means its catch sees isActive as false and
        // stays silent. Only after that does disconnect close the older session and report it.
        connectJob?.cancelAndJoin()
        disconnect(dialogId)
        connectJob = scope.launch(exceptionHandler) {
            try {
                Timber.tag(TAG).d("Connecting to websocket at $url...")
                session = client.webSocketSession {
                    url(url)
                }
                listener.onWssConnected(dialogId)
                Timber.tag(TAG).d("Connected to websocket at $url")

                audioCodec.start()

                // collect suspends for the whole session; the coroutine ends only when the
                // incoming channel closes or an exception reaches the catch below.
                session?.incoming?.receiveAsFlow()?.filterNotNull()?.collect { frame ->
                    when (frame) {
                        is Frame.Binary -> {
                            val data = frame.readBytes()
                            val demuxed: ByteArray = audioCodec.intercept(data)
                            listener.onWssReceive(dialogId, demuxed)
                            Timber.tag(TAG).d("Received message size: ${data.size}")
                        }

                        is Frame.Text -> {
                            val msg = frame.readText()
                            Timber.tag(TAG).d("Frame.Text:$msg")
                            if (msg.contains(END_TAG)) {
                                disconnect(dialogId, msg)
                            }
                        }

                        is Frame.Close -> {
                            Timber.tag(TAG).d("Frame.Close")
                            disconnect(dialogId, "Frame.Close")
                        }

                        else -> {}
                    }
                }
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e, "Connection error")
                // Failures while connecting or reading are reported with the exception message, or
                // "Unknown error" when it has none. A connect cancelled by a later one is not; the
                // later connect's disconnect reports its session.
                if (isActive) listener.onWssDisconnected(dialogId, e.message ?: "Unknown error")
            }
        }
    }

    suspend fun disconnect(dialogId: String? = null, reason: String? = null) {
        Timber.tag(TAG).d("Closing websocket session:$dialogId,$reason")
        // The null check turns any later disconnect into a no-op until a new session is set. So if
        // both an END text and a Close frame arrive, only the first one reports, with its own
        // reason.
        if (session != null) {
            session?.close()
            session = null
            audioCodec.stop()
            listener.onWssDisconnected(dialogId, reason)
        }
    }

    fun release() {
        Timber.tag(TAG).d("release")
        // Returns at once; the close and its callback happen later on the IO scope.
        scope.launch(exceptionHandler) {
            disconnect(null, null)
        }
    }

    suspend fun send(message: String) {
        // With no session the frame is dropped without error, though the log line below still
        // runs.
        session?.send(Frame.Text(message))
        Timber.tag(TAG).d("Sent message: $message")
    }

    private val client = HttpClient(OkHttp) {
        install(WebSockets)
        install(io.ktor.client.plugins.logging.Logging)
        install(ContentNegotiation) {
            json()
        }
        engine {
            config {
                // OkHttp pings the server every 15000 ms and fails the connection if no pong comes
                // back.
                pingInterval(PING_INTERVAL, java.util.concurrent.TimeUnit.MILLISECONDS)
            }
        }
    }
}
