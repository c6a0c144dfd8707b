/*
 * Carries a TranslationResult under "translation-mutil-first"; it has the same fields as the
 * "translation-mutil-second" event.
 */
package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.translation.TranslationResult

data class SelteToTranslateMutilFirstEvent(
    override val eventId: String,
    val bean: TranslationResult
) : AppOutputEvent("translation-mutil-first", eventId = eventId)
