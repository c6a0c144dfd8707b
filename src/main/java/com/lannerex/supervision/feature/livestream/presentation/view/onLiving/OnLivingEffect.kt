/*
 * Sealed effect type for the live-streaming screen; it declares no effect cases.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class OnLivingEffect : UiEffect {

}
