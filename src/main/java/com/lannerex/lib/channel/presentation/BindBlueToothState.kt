/*
 * Snapshot of one Bluetooth binding step: type names the step, and the nullable fields carry only
 * the data that step supplies.
 */
package com.lannerex.lib.channel.presentation

import androidx.annotation.Keep
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

@Keep
data class BindBlueToothState(
    var list: List<DeviceInfo>? = null,
    var bondlist: List<BondDevice>? = null,
    var oob: String? = null,
    var errno: Int? = null,
    var deviceName: String? = null,
    var type: BindBlueToothStateEnum
)
