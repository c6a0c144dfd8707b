/*
 * Holds immutable device-manager screen state, changed through copy().
 */
package com.lannerex.supervision.feature.audioglasses.presentation.devicemanger

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicemanger.DeviceData
import java.io.Serializable

/**
 * The defaults describe a loading screen with sync enabled, the bottom sheet hidden, no device
 * being operated on and an empty device list.
 */
@Keep
data class DeviceMangerState(
    val priorityName: String = "",
    val showLoading: Boolean = true,
    val enabled: Boolean = true,
    val visibleBottomSheet: Boolean = false,
    val operateDeviceData: DeviceData? = null,
    val deviceList: List<DeviceData> = emptyList()
): Serializable
