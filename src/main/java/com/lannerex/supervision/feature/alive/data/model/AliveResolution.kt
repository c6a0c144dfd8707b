/*
 * Serializable resolution option holding its own bit-rate options; its chosen flag and bit-rate
 * list can be reassigned.
 */
package com.lannerex.supervision.feature.alive.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AliveResolution(
    val resolution: String,
    val resolutionHuman: String,
    var resolutionChosen: Boolean,
    var videoBitRateList: List<AliveCodeRate>,
) : Serializable
