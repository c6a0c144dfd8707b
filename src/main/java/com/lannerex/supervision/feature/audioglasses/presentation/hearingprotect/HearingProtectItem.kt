/*
 * Sealed base for the presets: a type key, a string resource id and a mutable selection flag.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect

import androidx.annotation.Keep

@Keep
sealed class HearingProtectItem(
    val type: String,
    val desc: Int,
    var selected: Boolean = false,
)
