/*
 * Declares the fast-dial screen's events as a sealed UiEvent hierarchy, each case carrying one or
 * two values.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.fastdial

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class FastDialUiEvent: UiEvent {
    data class ShowKeyboard(
        val showKeyboard: Boolean
    ) : FastDialUiEvent()

    data class UpdateNumber(
        val num:String
    ) : FastDialUiEvent()

    /**
     * The action parameter defaults to an empty lambda, so callers may omit it.
     */
    data class SetNumber(
        val isOriginNumber: Boolean,
        val action: () -> Unit = {}
    ) : FastDialUiEvent()

    data class CanUse(
        val isCanUse: Boolean
    ) : FastDialUiEvent()
}
