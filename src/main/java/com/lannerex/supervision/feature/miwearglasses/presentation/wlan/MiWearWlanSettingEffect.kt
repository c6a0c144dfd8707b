/*
 * Sealed UiEffect root for the WLAN settings screen; it declares no subtypes.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class MiWearWlanSettingEffect : UiEffect {

}
