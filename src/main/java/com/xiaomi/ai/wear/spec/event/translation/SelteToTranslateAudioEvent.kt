/*
 * Wraps translation audio data as an app output event named "translation-audio-data", passing the
 * caller's event id to the base event.
 */
package com.xiaomi.ai.wear.spec.event.translation

import androidx.annotation.Keep
import com.xiaomi.ai.wear.spec.event.operate.AppOutputEvent
import com.xiaomi.ai.wear.spec.translation.TranslationAudioData

@Keep
data class SelteToTranslateAudioEvent(
    val data: TranslationAudioData,
    override val eventId: String
) : AppOutputEvent("translation-audio-data", eventId = eventId)
