/*
 * Carries raw PCM bytes and an optional channel as an input event; data-class equality compares
 * the ByteArray by reference, not by content.
 */
package com.xiaomi.ai.wear.spec.event.translation

import androidx.annotation.Keep
import com.xiaomi.ai.wear.spec.event.InputAiEvent

@Keep
data class SelteToTranslatedPostASREvent(
    val pcmData: ByteArray,
    val channel: Int? = null
) : InputAiEvent
