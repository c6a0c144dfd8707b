/*
 * Sealed base for one-off Wi-Fi device UI effects; this file declares no subtypes.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.device

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class WifiDeviceEffect : UiEffect
