/*
 * Defines the one-shot UI effects of the OTA screen; Dismiss is the only one.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class MiWearOTAEffect : UiEffect {
    object Dismiss : MiWearOTAEffect()
}
