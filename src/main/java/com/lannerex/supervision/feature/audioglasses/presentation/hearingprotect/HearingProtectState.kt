/*
 * Screen state; list may be null and defaults to a new empty mutable list.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect

import androidx.annotation.Keep

@Keep
data class HearingProtectState(
    val isCanUse: Boolean = false,
    val list: List<HearingProtectItem>? = mutableListOf(),
)
