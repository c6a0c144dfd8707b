/*
 * Alive timing state where both nested states start null and aliveDuration, the only mutable
 * field, starts at zero.
 */
package com.lannerex.supervision.feature.alive.presentation.alive

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.domain.model.AliveState

@Keep
data class AliveTimingState(
    val aliveState: AliveState? = null,
    var aliveDuration: Long = 0,
    val fetchState: FetchAliveDataState? = null,
)
