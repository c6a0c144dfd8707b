/*
 * Input event for a suspected wake-up, with the same fields as a wake-up event; the source is
 * voice unless the caller gives another.
 */
package com.xiaomi.ai.wear.spec.event.voice

import com.xiaomi.ai.wear.spec.common.AiRequestInfo
import com.xiaomi.ai.wear.spec.event.InputAiEvent

data class WakeupSuspectEvent(
    val type: WakeUpType,
    val from: WakeUpFrom = WakeUpFrom.FROM_VOICE,
    val requestInfo: AiRequestInfo
) : InputAiEvent
