/*
 * Output event pairing one property name with its value, both kept as strings.
 */
package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.event.OutputAiEvent

data class DeviceSetPropertyEvent(
        val name: String,
        val value: String,
        override val eventId: String
) : OutputAiEvent
