/*
 * Event that carries the request info, the asrFinal text and its time, and is sent as an app event
 * with the fixed action "aq-health" and an empty payload.
 */
package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.common.AiRequestInfo

/**
 * requestInfo is a var, so it can be replaced after construction; the other fields stay fixed.
 */
data class AlipayAqHealthEvent constructor(override val eventId: String,
                                           var requestInfo: AiRequestInfo,
                                           val asrFinal: String,
                                           val asrFinalTime: Long) : AppOutputEvent("aq-health", eventId = eventId)
