/*
 * Sealed effect type with no subclasses, used as the view model's effect parameter.
 */
package com.lannerex.supervision.feature.livestream.presentation.home

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class BaseLiveHomeListEffect : UiEffect
