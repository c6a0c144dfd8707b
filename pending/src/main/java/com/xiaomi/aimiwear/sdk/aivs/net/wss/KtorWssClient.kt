/*
 * Keeps at most one WebSocket session, opening it on a background coroutine, passing each binary
 * frame through an MP3 codec to the listener, and closing on a close frame or on a text frame that
 * marks the end. connect first disconnects any current session and cancels any pending handshake.
 * It then swaps the new session into the shared field under a lock. disconnect and takeSession
 * also clear that field atomically, so a given session is reported as disconnected at most once.
 */
package com.xiaomi.aimiwear.sdk.aivs.net.wss

import com.xiaomi.aimiwear.sdk.aivs.player.codec.Mp3Codec
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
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
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class KtorWssClient(private val listener: WebsocketEvents) {

    /**
     * onWssConnected and onWssReceive run on the IO-dispatched connect coroutine, while
     * onWssDisconnected can also run on whichever coroutine calls disconnect.
     */
    interface WebsocketEvents {
        fun onWssConnected(dialogId: String)

        /**
         * dialogId is null when disconnect is called without one, as release does.
         */
        fun onWssDisconnected(dialogId: String?, reason: String?)

        /**
         * 接收到服务端下发的数据处理回调
         * @param dialogId 会话唯一标识ID
         * @param data 接收到的数据
         */
        fun onWssReceive(dialogId: String, data: ByteArray)
    }

    /**
     * The SupervisorJob keeps one failing connect or release coroutine from cancelling the scope,
     * so later launches still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Exceptions that escape a launched coroutine are only logged here; the listener is not told.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            aiLogE(this@KtorWssClient, "WebSocketClient", "Coroutine exception", exception)
        }
    }

    private val client: HttpClient = HttpClient(OkHttp) {
        install(WebSockets)
        install(Logging)
        install(ContentNegotiation) {
            json()
        }
        engine {
            config {
                // The 15000 ms limit covers the connection attempt of each handshake.
                connectTimeout(15000L, TimeUnit.MILLISECONDS)
            }
        }
    }

    /**
     * One codec serves every session: it is started after each handshake and stopped each time a
     * session is closed or taken.
     */
    private val audioCodec = Mp3Codec()
    // 定义WebSocket会话属性
    private var session: WebSocketSession? = null
    /**
     * This holds the coroutine of the latest connect, so a newer connect can cancel it.
     */
    private var connectJob: Job? = null

    suspend fun connect(dialogId: String, url: String) {
        // An empty url returns before disconnect, so the current session stays open.
        if (url.isEmpty()) {
            return
        }
        // 如果存在wss连接则断开
        disconnect(dialogId)
        // A handshake still running for an earlier connect is cancelled, so it can't replace this one.
        connectJob?.cancel()
        connectJob = scope.launch(exceptionHandler) {
            var newSession: WebSocketSession? = null
            try {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "WebSocketClient", "Connecting to websocket at $url...")
                /**
                 * 建立WebSocket连接，成功后返回 WebSocketSession 对象
                 */
                newSession = client.webSocketSession {
                    url(url)
                }
                // The previous value is normally null, because disconnect ran first; a non-null
                // value is closed without a disconnect callback.
                val old = synchronized(this@KtorWssClient) { session.also { session = newSession } }
                old?.let { it.close(); audioCodec.stop() }
                listener.onWssConnected(dialogId)
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "WebSocketClient", "Connected to websocket at $url")
                audioCodec.start()
                /**
                 * 独立的协程流收集和关闭过程
                 * -
                 * 接收数据的遍历直接放在了协程主块中（而不是额外的异步协程中），一旦遇到异常（包括关闭），接收数据的遍历就会被中断
                 */
                newSession.incoming
                    ?.consumeAsFlow()
                    ?.cancellable()
                    ?.collect { frame ->
                        if (frame is Frame.Binary) {
                            // 服务端 -> 客户端，服务端下发的二进制数据
                            val data = frame.readBytes()
                            // 当前设定为接收到服务端下发的数据进行解码之后再进行回调上层
                            val decodeData = audioCodec.intercept(data)
                            listener.onWssReceive(dialogId = dialogId, data = decodeData)
                            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "WebSocketClient", "Received message size: ${data.size}")
                        } else if (frame is Frame.Close) {
                            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "WebSocketClient", "Frame.Close")
                            // 关闭连接时传递reason
                            disconnect(dialogId, "Frame.Close")
                        } else if (frame is Frame.Text) {
                            val text = frame.readText()
                            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "WebSocketClient", "Frame.Text:$text")
                            /**
                             * 根据返回的结束事件，判断会话是否结束
                             */
                            val isEndEvent = text.contains("\"type\":\"END\"")
                            // This is a plain substring test, so it only matches the exact
                            // spelling with no spaces around the colon.
                            if (isEndEvent) {
                                // 服务端返回结束事件之后进行关闭
                                disconnect(dialogId, text)
                            }
                        }
                    }
                // This runs when the incoming channel ends normally. It is false if a close frame
                // or END event already called disconnect, which avoids a second callback.
                if (takeSession(newSession)) {
                    audioCodec.stop()
                    listener.onWssDisconnected(dialogId, "Closed")
                }
            } catch (e: Throwable) {
                // Handle exceptions
                aiLogE("WebSocketClient", "Connection error", e)
                // newSession is still null here if the handshake itself failed or was cancelled.
                val owned = newSession
                // A handshake cancelled by a later connect is not reported.
                if ((owned == null && isActive) || takeSession(owned)) {
                    if (owned != null) audioCodec.stop()
                    listener.onWssDisconnected(dialogId, e.message ?: "Unknown error")
                }
            }
        }
    }

    // 断开连接
    suspend fun disconnect(dialogId: String? = null, reason: String? = null) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "WebSocketClient", "Closing websocket session:$dialogId,$reason")
        // The field is taken and cleared in one step, so only one caller closes a given session.
        val session = synchronized(this) { this.session.also { this.session = null } }
        // A null session means another path already took it, so nothing is closed or reported.
        if (session != null) {
            session.close()
            audioCodec.stop()
            listener.onWssDisconnected(dialogId, reason)
        }
    }

    /**
     * This compares by identity, so it returns true and clears the field only when the stored
     * session is exactly the one passed in.
     */
    private fun takeSession(owned: WebSocketSession?): Boolean = synchronized(this) {
        (owned != null && session === owned).also { if (it) session = null }
    }

    // 释放资源
    fun release() {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "WebSocketClient", "release")
        // disconnect suspends, so release launches it on the client's scope and returns at once.
        scope.launch(exceptionHandler) {
            // 挂起函数 - 自创建的scope 内部调用
            disconnect()
        }
    }

    // 发送消息的挂起函数
    suspend fun send(message: String) {
        // 发送 Text 类型的消息到服务端
        session?.send(Frame.Text(message))
        // If no session is set, nothing is sent, but the message is still logged.
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "WebSocketClient", "Sent message: $message")
    }

    companion object
}
