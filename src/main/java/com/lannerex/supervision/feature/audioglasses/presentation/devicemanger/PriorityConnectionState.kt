/*
 * Holds immutable priority-connection screen state, which, unlike DeviceMangerState, starts not
 * loading with an empty list.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.devicemanger

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicemanger.DeviceData

@Keep
data class PriorityConnectionState(
    val showLoading: Boolean = false,
    val deviceList: List<DeviceData> = emptyList(),
)
