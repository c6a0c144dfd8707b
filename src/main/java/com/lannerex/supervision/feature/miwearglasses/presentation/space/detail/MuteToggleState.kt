/*
 * Integer state and open flag, defaulting to 0 and false.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import androidx.annotation.Keep

@Keep
data class MuteToggleState(
    val state: Int = 0,
    val isOpen: Boolean = false,
)
