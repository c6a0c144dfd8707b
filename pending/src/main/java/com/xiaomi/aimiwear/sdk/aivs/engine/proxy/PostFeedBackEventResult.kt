/*
 * Sends a feedback event through the proxy's AI engine and logs the outcome at debug level.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.ai.api.common.Event
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

/**
 * 上报FeedBack事件的协程函数。
 *
 * @param impl SpeechEngineProxyImpl的实例，用于访问AI引擎。
 * @param event 要发送的事件对象。
 */
suspend fun CoroutineScope.postFeedBackEventResult(
    impl: SpeechEngineProxyImpl,
    event: Event
) {
    // A null engine gives a null result rather than false, so the log reads null.
    val isSuccess = impl.aiEngine?.postEvent(event)
    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@postFeedBackEventResult::class.java.simpleName, "postFeedBackEvent isSuccess: $isSuccess")
}
