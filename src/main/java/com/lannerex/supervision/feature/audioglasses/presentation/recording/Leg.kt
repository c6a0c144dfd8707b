/*
 * Names the two legs with fixed Int codes, 0 for left and 1 for right, plus readable toString
 * labels.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
sealed class Leg(val value: Int) {
    @StabilityInferred(parameters = 0)
    object LeftLeg : Leg(0) { override fun toString() = "Left Leg" }

    @StabilityInferred(parameters = 0)
    object RightLeg : Leg(1) { override fun toString() = "Right Leg" }
}
