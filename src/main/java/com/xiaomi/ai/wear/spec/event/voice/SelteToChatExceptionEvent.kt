/*
 * Reports a chat failure as an input event, with a required code and an optional message.
 */
package com.xiaomi.ai.wear.spec.event.voice

import com.xiaomi.ai.wear.spec.event.InputAiEvent

data class SelteToChatExceptionEvent(
    val errorCode: Int,
    val errorMessage: String? = null
) : InputAiEvent
