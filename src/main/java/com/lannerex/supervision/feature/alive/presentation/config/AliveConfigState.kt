/*
 * Screen state for the alive config; fetchStatus stays null until a fetch result is assigned.
 */
package com.lannerex.supervision.feature.alive.presentation.config

import androidx.annotation.Keep

@Keep
data class AliveConfigState(
    val fetchStatus: FetchAliveConfigState? = null
)
