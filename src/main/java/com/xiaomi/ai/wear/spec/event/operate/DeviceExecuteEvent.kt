/*
 * Output event carrying one directive string and its event id, with no action name.
 */
package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.event.OutputAiEvent

data class DeviceExecuteEvent(
        val directive: String,
        override val eventId: String
) : OutputAiEvent
