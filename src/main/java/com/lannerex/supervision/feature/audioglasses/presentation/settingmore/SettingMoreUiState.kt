/*
 * Immutable snapshot of the settings screen, holding feature switches, display strings and a
 * sensitivity level.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.settingmore

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * Every field has a default of false, an empty string or 0, so a no-argument instance is a valid
 * starting state.
 */
@Keep
data class SettingMoreUiState(
    val isEnabled : Boolean = false,
    val isOpenGameMode : Boolean = false,
    val isOpenDualDevice : Boolean = false,
    val isOpenVolumeMeter : Boolean = false,
    val isOpenVoiceControl : Boolean = false,
    val strFastDial: String = "",
    val strStandBy: String = "",
    val strWearDetection: String = "",
    val isOpenSAR : Boolean = false,
    val wearSensitivity : Int = 0,
    val showOpenVoiceDialog : Boolean = false,
) : UiState
