/*
 * Five singleton states of a new-bind flow, stored and restored by their simple class names
 * through NewBindStateTypeAdapter.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import androidx.annotation.Keep

@Keep
sealed class NewBindState {

    object Idle : NewBindState()

    object StartNewBind : NewBindState()

    object NewBindSuccess : NewBindState()

    object NewBindFail : NewBindState()

    object NewBindSetting : NewBindState()
}
