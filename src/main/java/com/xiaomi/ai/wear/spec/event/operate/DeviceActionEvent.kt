/*
 * Output event giving an action name and its payload string, built directly on OutputAiEvent.
 */
package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.event.OutputAiEvent

data class DeviceActionEvent(
        val name: String,
        val payload: String,
        override val eventId: String
) : OutputAiEvent
