/*
 * Defines the closed set of events for the recording home screen, each a UiEvent. Because the
 * class is sealed, a when over it can be exhaustive, and each case carries at most the one or two
 * values it needs.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.RecordingState
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

/**
 * Keep stops code shrinking from removing or renaming this hierarchy.
 */
@Keep
sealed class HomeRecordUiEvent : UiEvent {
    @StabilityInferred(parameters = 0)
    object Idle : HomeRecordUiEvent()

    @StabilityInferred(parameters = 0)
    object Dismiss : HomeRecordUiEvent()

    @StabilityInferred(parameters = 0)
    data class SyncEnabled(val isEnabled: Boolean) : HomeRecordUiEvent()

    @StabilityInferred(parameters = 0)
    data class ShowNotice(val isShow: Boolean) : HomeRecordUiEvent()

    /**
     * Pairs visibility with a RecordingState, so a single event sets both.
     */
    @StabilityInferred(parameters = 0)
    data class ShowRecordBar(val isShow: Boolean, val recordType: RecordingState) :
        HomeRecordUiEvent()

    @StabilityInferred(parameters = 0)
    data class Loading(val isLoading: Boolean) : HomeRecordUiEvent()

    /**
     * Takes a plain Int here, not the RecordingState type that ShowRecordBar uses.
     */
    @StabilityInferred(parameters = 0)
    data class RecordToStart(val recordType: Int) : HomeRecordUiEvent()

    @StabilityInferred(parameters = 0)
    data class ShowEndDialog(val isShow: Boolean) : HomeRecordUiEvent()
}
