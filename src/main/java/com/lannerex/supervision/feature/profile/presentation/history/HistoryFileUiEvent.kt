/*
 * LoadList is the only event, and the fragment sends it on every resume.
 */
package com.lannerex.supervision.feature.profile.presentation.history

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class HistoryFileUiEvent : UiEvent {
    object LoadList : HistoryFileUiEvent()
}
