/*
 * Sends a performance-stats event through the proxy's AI engine and, when LOG_DEBUG is on, logs
 * the request ID together with the send result.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.ai.api.common.Event
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

/**
 * 上报 PerfStats 事件
 *
 * 负责将事件发送到AI引擎，并记录发送结果。
 *
 * @param impl SpeechEngineProxyImpl的实例，用于访问AI引擎。
 * @param event 要发送的事件对象。
 * @param requestId 请求ID，用于日志。
 */
suspend fun CoroutineScope.postEventPerfStats(
    impl: SpeechEngineProxyImpl,
    event: Event,
    requestId: String?
) {
    // This is null when aiEngine is null, so nothing is sent and the log shows null.
    val isSuccess = impl.aiEngine?.postEvent(event)
    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@postEventPerfStats::class.java.simpleName, "PerfStats postEvent: $requestId,$isSuccess")
}
