/*
 * Wraps a TranslationResult in an output event tagged "translation", keyed by the caller's
 * eventId.
 */
package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.translation.TranslationResult

data class SelteToTranslateActionEvent(
    override val eventId: String,
    val bean: TranslationResult
) : AppOutputEvent("translation", eventId = eventId)
