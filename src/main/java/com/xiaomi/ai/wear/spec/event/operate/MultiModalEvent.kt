/*
 * Output event pairing request info with a MultiModalCmd, plus an optional payload and resource
 * id.
 */
package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.common.AiRequestInfo
import com.xiaomi.ai.wear.spec.event.OutputAiEvent

/**
 * payload may be null and resourceId defaults to null, so readers must handle both missing;
 * requestInfo is a val here.
 */
data class MultiModalEvent constructor(
        val requestInfo: AiRequestInfo,
        val payload: String?,
        val cmd: MultiModalCmd,
        override val eventId: String,
        val resourceId: String? = null
) : OutputAiEvent
