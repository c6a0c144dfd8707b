/*
 * Forwards an event to every engine observer from a coroutine the caller does not await, and logs
 * each delivery under LOG_DEBUG when a log hooker is set.
 */
package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.async

/**
 * 在协程中把事件回调给所有引擎监听者
 * @param transactionId 唯一ID，为空时使用 requestId()
 * @param dialogId 一轮交互ID
 * @param event 事件类型
 */
internal fun AiSpeechEngine.sendEventToDevice(transactionId: String?, dialogId: String?, event: Int) {
  async {
    engineObserverMaps.forEach { entry ->
    entry.value.sendEventToDevice(transactionId ?: requestId(), dialogId, event).apply {
      if (LOG_DEBUG) {
        mLogHooker?.d("${TAG_PREFIX}AiSpeechEngine", "sendEventToDevice:${entry.key}, $event")
      }
    }
  }
  }
}
