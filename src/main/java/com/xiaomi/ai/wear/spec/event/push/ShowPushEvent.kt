/*
 * Input AI event for a push of the given type; title, message and delay are optional.
 */
package com.xiaomi.ai.wear.spec.event.push

import com.xiaomi.ai.wear.spec.event.InputAiEvent

data class ShowPushEvent(
    val type: ShowPushEventType,
    val title: String? = null,
    val message: String? = null,
    val delaySeconds: Int = 0  // 默认 0 秒
) : InputAiEvent
