/*
 * Immutable UI state for the recording screen, except the var recordingState; every flag defaults
 * to false.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.RecordingState
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.library.base.presentation.mvi.UiState

@Keep
@StabilityInferred(parameters = 0)
data class HomeRecordUiState(
    val isLoading: Boolean = false,
    val isShowNotice: Boolean = false,
    val isShowRecordBar: Boolean = false,
    val isShowEndDialog: Boolean = false,
    val isEnabled: Boolean = false,
    var recordingState: RecordingState = PhoneStatusStore.getPhoneStatus().value?.recordState
        ?: RecordingState.UnknownRecording,
) : UiState
