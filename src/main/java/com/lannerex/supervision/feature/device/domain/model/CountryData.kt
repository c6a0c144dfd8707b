/*
 * Serializable country entry with a name and region, plus a mutable isSelected flag.
 */
package com.lannerex.supervision.feature.device.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CountryData(
    val name: String = "",
    val region: String = "",
    var isSelected: Boolean = false,
): Serializable
