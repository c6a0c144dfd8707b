/*
 * Sealed root of the UiEffect values for this network-configuration screen, with no subtypes
 * declared.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class ConfigNewNetworkEffect : UiEffect {
}
