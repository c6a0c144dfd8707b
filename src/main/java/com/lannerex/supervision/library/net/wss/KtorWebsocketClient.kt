/*
 * Keeps a single Ktor WebSocket session over OkHttp, forwards incoming text and binary frames to
 * the listener, and reports connection status changes to it. open resets the retry budget, asks
 * any current session to close, then starts connect on a background scope. Each attempt stamps a
 * fresh id into url, so an attempt whose id has changed by the time its handshake finishes closes
 * its own session. Failed attempts are retried with a growing delay until maxRetries is reached,
 * and then a failure status is sent. session, url, retryCount and reconnectJob are mutable state
 * shared by coroutines running on Dispatchers.Default.
 */
package com.lannerex.supervision.library.net.wss

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.url
import io.ktor.serialization.kotlinx.json.json
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import io.ktor.websocket.readBytes
import io.ktor.websocket.readText
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * listener receives onText, onBinary and notifyStatus(id, connected, reason); maxRetries is the
 * number of attempts made per open call.
 */
class KtorWebsocketClient(private val listener: LazyValue,
                          private val maxRetries :Int= DEFAULT_MAX_RETRIES) {
    companion object {
        const val TAG = "KtorWebsocketClient"

        private const val TIMEOUT_MILLIS = 15_000L
        /**
         * Multiplied by retryCount in scheduleReconnect, so the first retry waits 5 s and the
         * second waits 10 s.
         */
        private const val RECONNECT_DELAY_MILLIS = 5_000L
        private const val DEFAULT_MAX_RETRIES = 3
    }

    private var session: WebSocketSession? = null
    private var retryCount = 0

    private var reconnectJob: Job? = null
    /**
     * The SupervisorJob keeps one failed launch from cancelling the other coroutines in this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler.Key)
    private val httpClient = HttpClient(OkHttp) {
        install(WebSockets)
        install(Logging)
        install(ContentNegotiation) {
            json()
        }
        engine {
            config {
                connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            }
        }
    }

    // Id of the current connection, a new UUID on every attempt; reported to the listener
    private var url: String? = ""

    /**
     * Suspends until the incoming channel closes or the coroutine is cancelled, and returns at
     * once if there is no session.
     */
    private suspend fun receiveFrames() {
        // Reaching this point means the handshake succeeded, so the next connect call counts its
        // attempts from zero.
        retryCount=0
        val incomingFlow = session?.incoming?.consumeAsFlow() ?: return
        incomingFlow.cancellable().collect { frame ->
            when (frame) {
                is Frame.Text -> {
                    val text = frame.readText()
                    Timber.tag(TAG).i("Frame.Text:$text")
                    listener.onText(text)
                }

                is Frame.Binary -> {
                    val bytes = frame.readBytes()
                    listener.onBinary(bytes)
                    Timber.tag(TAG).i("Frame.Binary:${bytes.size}")
                }

                is Frame.Ping -> Timber.tag(TAG).i("Frame.Ping")
                is Frame.Pong -> Timber.tag(TAG).i("Frame.Pong")
                is Frame.Close -> {
                    Timber.tag(TAG).i("Frame.Close")
                    // A close from the server goes through the same path as a local disconnect, so
                    // the listener gets false with the reason "Frame.Close".
                    disconnect("Frame.Close")
                }
            }
        }
    }


    /**
     * 连接websocket客户端
     * @param endpoint 服务器地址
     */
    private fun connect(endpoint: String) {
        // An empty endpoint is ignored without any status callback.
        if (endpoint.isEmpty()) return

        scope.launch(exceptionHandler) {
            try {
                // Incremented before the attempt, so the first log line reads 1/3 with the default
                // budget.
                retryCount++
                Timber.tag(TAG).d("connecting to websocket at ($retryCount/$maxRetries),$endpoint")
                val attemptId = UUID.randomUUID().toString()
                url = attemptId
                val newSession = httpClient.webSocketSession {
                    url(endpoint)
                }
                // Another attempt or a disconnect has changed url during the handshake, so this
                // session is closed and never reported.
                if (url != attemptId) {
                    newSession.close()
                    return@launch
                }
                session = newSession
                listener.notifyStatus(url,true)
                Timber.tag(TAG).d("connected to websocket at $endpoint")
                receiveFrames()
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e, "connection error:$($retryCount/$maxRetries)")
                // With maxRetries 3, failures at counts 1 and 2 are retried, and the third failure
                // falls through to the else branch.
                if (retryCount < maxRetries) {
                    scheduleReconnect(endpoint)
                } else {
                    listener.notifyStatus(url,false,e.message?:"unknown error")
                }
            }
        }
    }

    /**
     * 连接失败的重试计划
     */
    private fun scheduleReconnect(endpoint: String) {
        Timber.tag(TAG).i("doReconnectTry:$endpoint,$retryCount")
        // Kept so that disconnect can cancel a retry that is still waiting.
        reconnectJob = scope.launch {
            delay((retryCount * RECONNECT_DELAY_MILLIS))
            connect(endpoint)
        }
    }

    fun open(url: String) {
        retryCount = 0
        // disconnect only launches the close, so the old session may still be closing while the
        // new attempt starts.
        disconnect("create new connect.")
        connect(url)
    }
    /**
     * 断开客户端的连接
     * @param reason 断开的原因
     */
    fun disconnect(reason: String?=null) {
        Timber.tag(TAG).d("closing websocket session,$reason")
        // Only a retry still in its delay is cancelled; an attempt already in its handshake is
        // left running.
        reconnectJob?.cancel()
        // The session and id are captured now, so the coroutine below closes this session even if
        // newer ones replace the fields.
        val closing = session
        val closingUrl = url
        scope.launch(exceptionHandler) {
            closing?.let {
                it.close()
                // Fields are cleared only if nothing newer has replaced them in the meantime.
                if (session === it) session = null
                if (url == closingUrl) url = null
                listener.notifyStatus(closingUrl,false,reason)
            }
        }
    }

    fun sendBinary(bytes: ByteArray) {
        Timber.tag(TAG).i("sendBinaryMessage:${bytes.size}")

        scope.launch(exceptionHandler) {
            session?.let {
                // The fin flag is true, so the whole byte array goes out as one complete frame.
                val frame = Frame.Binary(true, bytes)
                it.send(frame)
            }
        }
    }

    fun sendText(message: String) {
        Timber.tag(TAG).i("sendTextMessage:$message")

        scope.launch(exceptionHandler) {
            session?.let {
                val frame = Frame.Text(message)
                it.send(frame)
            }
        }
    }

    private class ExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.tag(TAG).e(exception, "Coroutine exception")
        }
    }

}
