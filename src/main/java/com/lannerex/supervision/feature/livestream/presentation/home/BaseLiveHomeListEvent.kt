/*
 * Sealed event type whose one event carries a selected index, which the view model's reduce copies
 * into state.
 */
package com.lannerex.supervision.feature.livestream.presentation.home

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class BaseLiveHomeListEvent : UiEvent {
    data class SyncCurrentIndex(val selectIndex: Int) : BaseLiveHomeListEvent()
}
