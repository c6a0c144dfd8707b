package com.lannerex.supervision.feature.channel.presentation.state

import androidx.annotation.Keep

/***
 *所有状态统一放在这个类里面
 */
@Keep
data class DeviceCheckState(
    val fetchStatus: FetchDeviceCheckState? = null
)
