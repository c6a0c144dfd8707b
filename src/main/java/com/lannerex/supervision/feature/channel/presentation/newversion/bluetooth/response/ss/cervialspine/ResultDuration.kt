/*
 * Holds six integer durations, one each for excellent, good, mild, moderate, severe and invalid
 * results.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.cervialspine

import androidx.annotation.Keep

@Keep
data class ResultDuration(
    val excellent: Int,
    val good: Int,
    val mild: Int,
    val moderate: Int,
    val severe: Int,
    val invalid: Int
)
