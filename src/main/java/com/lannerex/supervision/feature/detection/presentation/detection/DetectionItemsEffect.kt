/*
 * Defines the closed set of one-off effects the detection items screen can emit through the
 * UiEffect contract: a tip message, and the start, failure and success of an unbind.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@StabilityInferred(parameters = 0)
@Keep
sealed class DetectionItemsEffect : UiEffect {
    @StabilityInferred(parameters = 0)
    data class ShowTips(val msg: String) : DetectionItemsEffect() {
    }

    @StabilityInferred(parameters = 0)
    object UnbindFailed : DetectionItemsEffect()

    @StabilityInferred(parameters = 0)
    object UnbindStarted : DetectionItemsEffect()

    @StabilityInferred(parameters = 0)
    data class UnBindSuccess(val mac: String?) : DetectionItemsEffect() {

    }
}
