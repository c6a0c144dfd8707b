/*
 * User intents handled by the record view model's reduce: LanguageSwitch replaces and persists the
 * source and target language pair, and StartRecord runs the precondition checks before starting a
 * translate recording on the glasses.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record

import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@StabilityInferred(parameters = 0)
sealed class RecordTranslateEvent : UiEvent {
    @StabilityInferred(parameters = 0)
    data class LanguageSwitch(
        val source: LanguageItem,
        val target: LanguageItem
    ) : RecordTranslateEvent()

    @StabilityInferred(parameters = 0)
    object StartRecord : RecordTranslateEvent()

}
