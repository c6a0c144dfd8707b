/*
 * Holds the recording page's screen state; every field has a default, so RecordPageUiState() gives
 * a starting state, and only elapsedTime is a var that can change without copy().
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

@Keep
data class RecordPageUiState(
    val isLoading: Boolean = false,
    val isShowEnd: Boolean = false,
    var elapsedTime: Double = 0.0,
    val isRecord: Boolean = false,
    val recordType: Int = 0,
    val fileName: String = "",
    val dnPath: String = "",
    val upPath: String = "",
) : UiState
