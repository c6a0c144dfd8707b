/*
 * Holds the device update screen's fetch state and network change state, each null until set.
 */
package com.lannerex.supervision.feature.device.presentation.update

import androidx.annotation.Keep

@Keep
data class DeviceUpdateState(
    val deviceUpdateFetchState: DeviceUpdateFetchState? = null,
    val netChangeState: DeviceUpdateNetChangeState? = null,
)
