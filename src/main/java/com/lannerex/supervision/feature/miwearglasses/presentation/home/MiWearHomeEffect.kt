/*
 * Closed set of UiEffect values: two data-free singleton signals, plus ShowTips, which carries a
 * message string.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class MiWearHomeEffect : UiEffect {

    object EmptyEffect : MiWearHomeEffect()

    object ScrollToGuide : MiWearHomeEffect()

    /**
     * Show tips message
     * @param msg Tips content
     */
    data class ShowTips(val msg: String) : MiWearHomeEffect()
}
