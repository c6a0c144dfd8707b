/*
 * Describes one tutorial: its cover and video addresses, identifier, name and video length.
 */
package com.lannerex.supervision.feature.home.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class Tutorial(
    val coverUrl: String,
    val id: String,
    val name: String,
    val videoUrl: String,
    val videoLength: Int
)
