/*
 * Holds the device list screen's current state and the devices it shows. Both are mutable, and the
 * list defaults to empty.
 */
package com.lannerex.supervision.feature.device.presentation.device

import androidx.annotation.Keep
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice
import devicestate.DeviceListState

@Keep
data class DeviceListViewState(
    // 当前状态
    var state: DeviceListState? = null,
    // 设备列表
    var list: MutableList<BlueDevice> = mutableListOf()
)
