/*
 * Carries a TranslationResult under "translation-mutil-second"; only the tag separates it from the
 * "translation-mutil-first" event.
 */
package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.translation.TranslationResult

data class SelteToTranslateMutilSecondEvent(
    override val eventId: String,
    val bean: TranslationResult
) : AppOutputEvent("translation-mutil-second", eventId = eventId)
