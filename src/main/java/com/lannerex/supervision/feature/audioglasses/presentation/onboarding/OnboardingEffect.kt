/*
 * Sealed root of the UI effects emitted by the onboarding presentation code.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.onboarding

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class OnboardingEffect : UiEffect
