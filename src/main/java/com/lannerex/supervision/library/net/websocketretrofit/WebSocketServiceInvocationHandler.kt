/*
 * Turns calls on a proxied interface into OkHttp WebSocket operations, picking the operation from
 * the annotation on the called method. invoke builds a URL from method annotations and arguments,
 * records any ReConnectStrategy under that URL, then sends, returns a receive flow, or closes.
 * Sockets open lazily per URL and live in connections, while every listener pushes its events into
 * one shared messageFlow that all receive flows read. When a socket closes or fails and the URL's
 * strategy matches the trigger, a coroutine on a single-thread dispatcher reopens it with
 * exponential backoff.
 */
package com.lannerex.supervision.library.net.websocketretrofit

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import timber.log.Timber

/**
 * client opens every socket; baseUrl is the prefix used whenever a method carries no WebSocketUrl
 * annotation.
 */
class WebSocketServiceInvocationHandler(
    private val client: OkHttpClient,
    private val baseUrl: String,
) : BaseDownloader(), InvocationHandler {

    private val TAG = "WebSocketServiceInvocationHandler"
    private val gson = Gson()
    /**
     * With no replay, events emitted while nobody collects are lost, and because tryEmit's result
     * is ignored, an event is dropped when the single extra buffer slot is still full for a slow
     * collector.
     */
    private val messageFlow =
        MutableSharedFlow<WebSocketEvent>(replay = 0, extraBufferCapacity = 1)
    /**
     * Keyed by the full resolved URL including its query string, so the same path with different
     * parameters gets its own socket and state.
     */
    private val connections = ConcurrentHashMap<String, WebSocketStateHolder>()
    /**
     * Overwritten on each call to an annotated method and never removed, so the latest annotation
     * for a URL wins.
     */
    private val strategies = ConcurrentHashMap<String, ReConnectStrategy>()

    /**
     * Every reconnect coroutine shares this one thread; their delays suspend instead of blocking
     * it, so several URLs can retry at once.
     */
    private val dispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("WebSocketServiceInvocationHandler")


    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        // The URL is resolved before the operation is chosen, so a strategy is recorded even when
        // the call only receives or closes.
        val url = resolveUrl(method, args)

        // 解析重连策略
        method.getAnnotation(ReConnectStrategy::class.java)?.let {
            strategies[url] = it
        }

        return when {
            method.isAnnotationPresent(SendText::class.java) -> {
                // A missing or null argument is sent as an empty string; non-String arguments are
                // serialized to JSON in sendText.
                val text = args?.firstOrNull() ?: ""
                sendText(url, text)
            }

            method.isAnnotationPresent(SendBytes::class.java) -> {
                // Anything that is not a ByteArray is sent as an empty binary frame.
                val bytes = (args?.firstOrNull() as? ByteArray) ?: byteArrayOf()
                sendBytes(url, bytes)
            }

            method.isAnnotationPresent(ReceiveText::class.java) -> {

                // Receiving opens no socket and ignores the URL: the flow reads the shared
                // messageFlow, so it sees messages from every open socket, and one only exists
                // after a send or reconnect.
                receiveText(method)
            }

            method.isAnnotationPresent(ReceiveBytes::class.java) -> {
                receiveBytes(url)
            }

            method.isAnnotationPresent(CloseWebSocket::class.java) -> {
                closeSockets(url)
            }

            method.isAnnotationPresent(CloseAllWebSocket::class.java) -> {
                closeSockets()
            }

            else -> throw UnsupportedOperationException("Unsupported method: ${method.name}")
        }
    }

    /**
     * Returns false when no socket exists, which happens once the URL's holder is flagged as
     * manually closed; otherwise it is the result of OkHttp's send.
     */
    private fun sendText(url: String, data: Any): Boolean {
        val text = getOrCreateSocket(url)
        val string = if (data is String) data else gson.toJson(data)
        Timber.tag(TAG).d("handleSendText \u88ab\u8c03\u7528 %s", string)
        return text?.send(string) ?: false
    }

    private fun sendBytes(url: String, bytes: ByteArray): Boolean {
        val webSocket = getOrCreateSocket(url)
        Timber.tag(TAG).d("handleSendBytes \u88ab\u8c03\u7528 data size %s", bytes.size)
        return webSocket?.send(bytes.toByteString()) ?: false
    }

    /**
     * The element type declared in the method's Flow<T> decides how each message is turned into a
     * value.
     */
    private fun receiveText(method: Method): Flow<Any> {

        Timber.tag(TAG)
            .d("handleReceiveText method \u540d\u5b57\u662f %s", method.name)

        val returnType = extractFlowType(method)
        val typeToken = TypeToken.get(returnType).type
        Timber.tag(TAG).d("returnType %s typeToken %s", returnType, typeToken)


        // Only events the listeners tag as Connecting, which are incoming messages, pass; open,
        // close and failure events never reach this flow.
        return messageFlow.filter { it.state is WebSocketState.Connecting }.mapNotNull {
            Timber.tag(TAG).d(
                "returnType \u5728 flow\u4e2d %s typeToken %s  %s  %s", returnType, typeToken,
                String::class.java.canonicalName, WebSocketEvent::class.java.canonicalName
            )

            try {


                // Matching is by type name: Flow<String> yields the raw text, Flow<WebSocketEvent>
                // the whole event, and any other T, such as a List of some class, is parsed from
                // the text with Gson using the full generic type.
                when (returnType.typeName) {
                    String::class.java.canonicalName -> {
                        Timber.tag(TAG).d("returnType \u8d70 String::class")
                        it.text
                    }

                    WebSocketEvent::class.java.canonicalName -> {
                        Timber.tag(TAG).d("returnType \u8d70 WebSocketEvent::class")
                        it
                    }

                    else ->{
                        Timber.tag(TAG).d("returnType \u8d70 else")
                        gson.fromJson(it.text, typeToken)}

                }
            } catch (e: JsonSyntaxException) {
                Timber.tag(TAG).e("JSON parsing error: ${e.toLogString()}")
                // Malformed JSON yields null, which mapNotNull drops, so the flow skips that
                // message and keeps running; other exceptions reach the collector.
                null
            }
        }

    }


    /**
     * Exposes every event from every socket, including open, close and failure, as a read-only
     * view.
     */
    private fun receiveBytes(url: String): Flow<WebSocketEvent> = messageFlow.asSharedFlow()


    private fun closeSockets(url: String? = null, code: Int = 1000, reason: String = "\u6b63\u5e38\u624b\u52a8\u5173\u95ed") {
        // A null or blank URL closes every socket; 1000 is the normal-closure code of the
        // WebSocket protocol.
        if (url.isNullOrBlank()) {
            for (entry in connections.entries) {
                val stateHolder = entry.value
                closeSocket(stateHolder, code, reason)
            }
            // Holders are removed after closing, so a later send gets a fresh holder and opens a
            // new socket.
            connections.clear()
        }else{

            connections[url]?.let { stateHolder ->
                closeSocket(stateHolder, code, reason)
                connections.remove(url)
            }
        }


    }

    /**
     * Cancelling retryJob stops a running reconnect loop, and clearing webSocket drops the
     * reference to the closed socket.
     */
    private fun closeSocket(stateHolder: WebSocketStateHolder, code: Int, reason: String) {
        stateHolder.let {
            it.webSocket?.close(code, reason)
            it.manuallyClosed = true
            it.retryJob?.cancel()
            it.retryJob = null
            it.webSocket = null
        }
    }

    private fun getOrCreateSocket(url: String): WebSocket? {
        // newWebSocket returns at once and connects in the background, so the first send on a new
        // URL is handed to a socket that is not open yet.
        val state = connections.getOrPut(url) { WebSocketStateHolder() }

        if (state.webSocket == null && !state.manuallyClosed) {
            val listener = createListener(url)
            val request = Request.Builder().url(url).build()
            state.webSocket = client.newWebSocket(request, listener)
        }
        return state.webSocket
    }

    /** 参数解析 & URL拼接 */
    private fun resolveUrl(method: Method, args: Array<Any?>?): String {
        // WebSocketUrl replaces baseUrl, and the path is appended with no separator; with baseUrl
        // B, path "chat" and a Map argument {a=1, b=2}, the result is "Bchat?a=1&b=2", with values
        // not URL-encoded.
        val urlBase = method.getAnnotation(WebSocketUrl::class.java)?.value
        val url = method.getAnnotation(WebSocketPath::class.java)?.value ?: ""
        val queryParams = args?.mapIndexedNotNull { index, arg ->
            method.parameters[index]?.getAnnotation(WebSocketUrlParams::class.java)?.let {
                when (arg) {
                    is Map<*, *> -> arg.entries.joinToString("&") { "${it.key}=${it.value}" }
                    else -> ""
                }
            }
        }?.joinToString("&")

        // No "?" is added when no annotated Map arguments produce parameters.
        val finalParams = if (queryParams.isNullOrEmpty()) "" else "?$queryParams"
        val urlFinal = if (urlBase != null) "$urlBase$url$finalParams" else "$baseUrl$url$finalParams"

        Timber.tag(TAG).d("composeUrl %s", urlFinal)

        return urlFinal
    }

    /** WebSocket 监听器 */
    private fun createListener(url: String) = object : WebSocketListener() {
        // A successful open stops the retry loop that created this socket and resets its attempt
        // counter, so a later drop starts backoff from the initial delay again.
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Timber.tag(TAG)
                .d("onOpen url %s, webSocket %s, response %s", url, webSocket, response)
            messageFlow.tryEmit(WebSocketEvent(state = WebSocketState.Open))
            connections[url]?.run {
                retryJob?.cancel()
                reconnectionAttempts = 0
                manuallyClosed = false

            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Timber.tag(TAG)
                .d("onMessage url %s, webSocket %s, text %s", url, webSocket, text)

            // Text messages are tagged Connecting, which is what receiveText filters on.
            val text = WebSocketEvent(state = WebSocketState.Connecting, text = text)
            messageFlow.tryEmit(
                text
            )
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {

            Timber.tag(TAG)
                .d("onMessage url %s, webSocket %s, ByteString %s", url, webSocket, bytes)

            val event = WebSocketEvent(state = WebSocketState.Connecting, bytes = bytes)
            messageFlow.tryEmit(event)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {

            Timber.tag(TAG)
                .d("onClosed url %s, webSocket %s, code %s reason %s", url, webSocket, code, reason)

            val event = WebSocketEvent(state = WebSocketState.Closed(code, reason))
            messageFlow.tryEmit(event)

            // Without a matching strategy, the socket is cancelled and cleared so the next send
            // reopens it.
            if (shouldReconnect(url, ReconnectTrigger.ON_CLOSED)) {
                connections[url]?.let { scheduleReconnect(url) }
            } else cancelSocket(url)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {

            Timber.tag(TAG)
                .d("onFailure url %s, webSocket %s, t %s response %s",
                    url,
                    webSocket,
                    t.toLogString(),
                    response)

            messageFlow.tryEmit(WebSocketEvent(state = WebSocketState.Failure(t, response)))
            // Same decision as onClosed, but only strategies triggered on failure or on both
            // qualify.
            if (shouldReconnect(url, ReconnectTrigger.ON_FAILURE)) {
                connections[url]?.let { scheduleReconnect(url) }

            } else cancelSocket(url)
        }
    }


    /** 判断是否应触发重连策略 */
    private fun shouldReconnect(url: String, trigger: ReconnectTrigger): Boolean {
        // Needs a live holder, no manual close and a recorded strategy; ON_BOTH matches either
        // trigger.
        val state = connections[url]
        val strategy = strategies[url]
        return state != null && !state.manuallyClosed && strategy != null &&
                (strategy.trigger == trigger || strategy.trigger == ReconnectTrigger.ON_BOTH)
    }

    /** 取消并清除 websocket 连接 */
    private fun cancelSocket(url: String) {
        val state = connections[url]
        // cancel drops the connection immediately, unlike close; nulling the field lets
        // getOrCreateSocket build a new socket.
        state?.webSocket?.cancel()
        state?.webSocket = null
    }

    companion object {
        /**
         * 60 * 60 * 1000 * 60 = 216,000,000 ms.
         */
        private const val MAX_BACKOFF_MS = 60 * 60 * 1000 * 60L // 最大延迟为 60 小时
    }

    private fun backoffDelay(strategy: ReConnectStrategy, attempt: Int): Long {
        val base = TimeUnit.MILLISECONDS.convert(strategy.initialDelay, strategy.timeUnit)
        // With initialDelay 2 seconds, multiplier 2.0 and attempt 3: 2000 * 2^3 = 16,000 ms,
        // capped at MAX_BACKOFF_MS.
        val delayTime = base * strategy.backoffMultiplier.pow(attempt.toDouble())
        return delayTime.toLong().coerceAtMost(MAX_BACKOFF_MS)
    }


    private fun scheduleReconnect(url: String) {
        val state = connections[url] ?: return
        Timber
            .d("websocket \u6267\u884c\u91cd\u8fde\u7b56\u7565 retryJob.isActive %s", state.retryJob?.isActive)
        // Close and failure can both arrive for one socket, and this check keeps a second loop
        // from starting.
        if (state.retryJob?.isActive == true) return

        // launch runs in this handler's own coroutine scope, taken from its base class, on the
        // single-thread dispatcher.
        state.retryJob = launch(context = dispatcher) {
            val strategy = strategies[url] ?: return@launch

            // Each pass waits, then replaces the socket without waiting for the outcome; with
            // maxAttempts 3 at most three sockets are opened unless onOpen cancels the job first.
            while (state.reconnectionAttempts < strategy.maxAttempts) {
                Timber.w("websocket \u6267\u884c\u91cd\u8fde\u7b56\u7565 state.reconnectionAttempts %s",
                    state.reconnectionAttempts)
                // The count is read before incrementing, so the first wait is the plain initial
                // delay.
                delay(backoffDelay(strategy, state.reconnectionAttempts))
                state.reconnectionAttempts++
                cancelSocket(url)
                getOrCreateSocket(url)
            }
            // After the last attempt, it waits 3 seconds, resets the count and drops the socket,
            // leaving the next send to start over.
            delay(3000)
            state.reconnectionAttempts = 0
            cancelSocket(url)
            state.retryJob?.cancel()
        }
    }

    /** 自动解析 Flow<T> 中的 T 类型 */
    private fun extractFlowType(method: Method): Type {
        val flowType = method.genericReturnType
        // Only Flow<T> where T is a class or a parameterized type is accepted; anything else, such
        // as a non-Flow return type, throws.
        if (flowType is ParameterizedType && flowType.rawType == Flow::class.java) {
            when (val argType = flowType.actualTypeArguments[0]) {
                is ParameterizedType -> return argType
                is Class<*> -> return argType
            }
        }
        throw IllegalArgumentException("Method must return Flow<T> or Flow<T<R>>")
    }
}
