/*
 * Posts an event to the proxy's AI engine and, when LOG_DEBUG is on, logs whether the post
 * succeeded.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.ai.api.common.Event
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

/**
 * 将事件发送到AI引擎并记录发送结果的协程函数。
 *
 * @param impl SpeechEngineProxyImpl的实例，用于访问AI引擎。
 * @param event 要发送的事件对象。
 */
suspend fun CoroutineScope.postEventResult(
    impl: SpeechEngineProxyImpl,
    event: Event
) {
    val isSuccess = impl.aiEngine?.postEvent(event)
    // The tag uses the runtime class name of the receiving scope, not this function's name.
    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@postEventResult::class.java.simpleName, "postEvent:$isSuccess")
}
