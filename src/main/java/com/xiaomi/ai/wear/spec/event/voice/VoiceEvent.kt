/*
 * Names a voice event and its source string, and can serve as either an input or an output event;
 * the event id defaults to empty.
 */
package com.xiaomi.ai.wear.spec.event.voice

import com.xiaomi.ai.wear.spec.event.InputAiEvent
import com.xiaomi.ai.wear.spec.event.OutputAiEvent

data class VoiceEvent(
    val name: VoiceEventName,
    val from: String,
    override val eventId: String = ""
) : InputAiEvent, OutputAiEvent
