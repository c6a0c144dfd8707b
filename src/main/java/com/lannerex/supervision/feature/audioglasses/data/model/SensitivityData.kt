/*
 * Holds a sensitivity level along with its min range, max range and threshold values.
 */
package com.lannerex.supervision.feature.audioglasses.data.model

import androidx.annotation.Keep

@Keep
data class SensitivityData(
    val level: Int,
    val maxRange: Int,
    val minRange: Int,
    val threshold: Int,
)
