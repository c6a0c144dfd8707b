/*
 * Defines the onboarding screen's events; the only event carries the volume meter switch position
 * the user chose.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.onboarding

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class OnboardingUiEvent : UiEvent {
    data class SyncVolumeMeterSwitch(val isOpen: Boolean) : OnboardingUiEvent()
}
