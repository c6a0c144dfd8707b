/*
 * UI events for the update guide, with one singleton case, Dismissed.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class UpdateGuideItemEvent : UiEvent {
    object Dismissed : UpdateGuideItemEvent()
}
