package com.xiaomi.ai.capability.online

import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.EventPayload

/** What the processors send through: events, and audio frames ([isFinal] ends the stream). */
interface IEngine {
    fun <T : EventPayload?> postEvent(event: Event<T>): Boolean

    fun postData(data: ByteArray?, isFinal: Boolean): Boolean
}
