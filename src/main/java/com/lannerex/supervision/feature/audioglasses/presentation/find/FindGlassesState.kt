/*
 * Immutable screen state; by default the search is idle and both glasses flags are off.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.find

import androidx.annotation.Keep

@Keep
data class FindGlassesState(
    val state: FindState = FindState.Idle,
    val openFindGlasses: Boolean = false,
    val showFindGlasses: Boolean = false,
)
