/*
 * Input event describing one wake-up by its kind, its source and the request info that goes with
 * it.
 */
package com.xiaomi.ai.wear.spec.event.voice

import com.xiaomi.ai.wear.spec.common.AiRequestInfo
import com.xiaomi.ai.wear.spec.event.InputAiEvent

data class WakeUpEvent(
    val type: WakeUpType,
    val from: WakeUpFrom,
    val requestInfo: AiRequestInfo
) : InputAiEvent
