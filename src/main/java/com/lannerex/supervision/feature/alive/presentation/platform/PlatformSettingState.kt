/*
 * Holds the list of platform setting items; it defaults to empty but may also be null.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class PlatformSettingState (val itemList: List<AliveSettingItem>? = mutableListOf())
