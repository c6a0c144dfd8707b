/*
 * Serializable bit-rate option whose chosen flag is the only mutable field, so selection can
 * change in place.
 */
package com.lannerex.supervision.feature.alive.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AliveCodeRate(
    val videoBitRate: String,
    val videoBitRateHuman: String,
    var videoBitRateChosen: Boolean,
) : Serializable
