/*
 * Holds a fixed objId with a mutable name and change flag, both included in equals and hashCode.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class Speaker(
    val objId: Long,
    var change: Boolean,
    var name: String
)
