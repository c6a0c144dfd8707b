/*
 * Builds a deferred sender that posts a monitor-id context update when invoked.
 */
package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.ai.api.General

internal fun AiSpeechEngine.monitorEventSender(id: String?): () -> Any? = {
    val contextUpdate = General.ContextUpdate()
    val content = mapOf("monitor_id" to id.orEmpty())
    postEvent(contextUpdate, requestId(), content)
}
