package com.xiaomi.aimiwear.sdk.aivs

import kotlinx.coroutines.async

/**
 * 在协程中把事件回调给所有引擎监听者
 * @param transactionId 唯一ID，为空时使用 requestId()
 * @param dialogId 一轮交互ID
 * @param payload 事件携带的数据
 * @param event 事件类型
 * @param resourceId 资源ID
 */
internal fun AiSpeechEngine.sendEventToDevice(
    transactionId: String?,
    dialogId: String,
    payload: String?,
    event: Int,
    resourceId: String?
) {
    // Fire-and-forget: the caller returns before any observer is notified. The Deferred is never
    // awaited.
    async {
        // If transactionId is null, requestId() is called again for each observer rather than once
        // per event.
        engineObserverMaps.forEach { entry ->
            entry.value.sendEventToDevice(transactionId ?: requestId(), dialogId, payload, event, resourceId)
        }
    }
}
