/*
 * One-off effects the record view model emits after a glass recording attempt: ShowTips carries
 * the failure message, while ClearTips is sent when recording starts successfully.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record

import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@StabilityInferred(parameters = 0)
sealed class RecordTranslateEffect: UiEffect {
    @StabilityInferred(parameters = 0)
    data class ShowTips(val msg: String): RecordTranslateEffect()
    @StabilityInferred(parameters = 0)
    object ClearTips: RecordTranslateEffect()
}
