/*
 * Holds the single piece of screen state for a firmware update.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

import androidx.annotation.Keep

@Keep
data class DeviceOTAState(
    val deviceUpdateState: DeviceOTAFetchState? = null
)
