/*
 * Holds the onboarding state: a single volume meter flag that starts false and changes only after
 * a device command replies.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.onboarding

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

@Keep
data class OnboardingUiState(
    val isOpenVolumeMeter: Boolean = false, // 是否开启音量表
) : UiState
