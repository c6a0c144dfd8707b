/*
 * Pairs a mutable type string with a mutable description string, both changeable after
 * construction.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class SettingItemSata (var type: String = "", var desc: String = "")
