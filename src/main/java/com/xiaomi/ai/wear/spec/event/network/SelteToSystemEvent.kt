/*
 * Input event carrying a system event name, a boolean state and optional detail text.
 */
package com.xiaomi.ai.wear.spec.event.network

import com.xiaomi.ai.wear.spec.event.InputAiEvent

data class SelteToSystemEvent(
    val name: SystemEventName,
    val value: Boolean,
    val detail: String?  // 具体内容描述
) : InputAiEvent
