/*
 * Screen state holding the country list for device editing, empty by default.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import androidx.annotation.Keep
import com.lannerex.supervision.feature.device.domain.model.CountryData

@Keep
data class DeviceCountryState(
    val list: List<CountryData>? = mutableListOf(),
)
