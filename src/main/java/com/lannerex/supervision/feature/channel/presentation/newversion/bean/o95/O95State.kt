/*
 * Collects one device's state in a single mutable object: upgrade details, protobuf device info,
 * status and alert data, wear and camera flags, connection state, capability and a reconnect error
 * code. Every property has a default, so an empty instance can be built and filled in one field at
 * a time.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class O95State(
    var updateInfo: MiWearUpgradeInfo? = null,
    var deviceInfo: SystemProtos.DeviceInfo? = null,
    var deviceStatus: SystemProtos.DeviceStatus? = null,
    var alertStatus: SystemProtos.AlertStatus? = null,
    var electrochromic: SystemProtos.AlertStatus.Electrochromic? = null,
    var cameraJoint: Boolean = false,
    var isWeared: Boolean = false,
    var deviceState: DeviceState = DeviceState.None,
    var deviceCapability: DeviceCapability? = null,
    var reconnectErrorCode: Int? = null,
    var appUpgradeInfo: DeviceUpdateInfo? = null,
    var upgradeInfo: DeviceUpgradeInfo? = null,
)
