/*
 * Bind screen state: the UI phase, starting at scanning, and the connected device, which is null
 * until one is set.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import androidx.annotation.Keep
import com.lannerex.lib.channel.data.DeviceInfo

@Keep
data class DeviceBindState(
    val uiState: DeviceBindUiState = DeviceBindUiState.ScanDevicesUiState,
    var curConnectDevice: DeviceInfo? = null,
)
