/*
 * Holds one record pairing a dateFlag value with its ResultDuration counts.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.cervialspine

import androidx.annotation.Keep

@Keep
data class CervialSpineRawData(val dateFlag: Long, val resultDuration: ResultDuration)
