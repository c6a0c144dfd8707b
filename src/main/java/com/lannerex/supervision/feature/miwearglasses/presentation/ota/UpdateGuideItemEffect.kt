/*
 * UI effects for the update guide; CheckedChanged carries a mutable checked flag.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class UpdateGuideItemEffect : UiEffect {
    class CheckedChanged(var checked: Boolean) : UpdateGuideItemEffect()

}
