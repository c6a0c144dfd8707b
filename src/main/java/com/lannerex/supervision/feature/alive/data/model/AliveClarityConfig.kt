/*
 * Serializable pairing of a list of selectable resolutions with an orientation string.
 */
package com.lannerex.supervision.feature.alive.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AliveClarityConfig(
    val configList: List<AliveResolution>,
    val screenOrientation: String,
) : Serializable
