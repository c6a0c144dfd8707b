/*
 * A closed set of update messages, each data class carrying one piece of device data: state, wear
 * status, protobuf status or info, capability, update or upgrade info, alerts, or a reconnect
 * error code.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
sealed class O95Action {
    /**
     * As a data class, SyncState(Connecting) equals any other SyncState(Connecting), so duplicate
     * updates compare equal.
     */
    data class SyncState(val state: DeviceState) : O95Action()
    data class SyncDeviceWearStatus(val isWeared: Boolean) : O95Action()
    /**
     * The null default allows SyncDeviceStatusState() to be built with no status at all.
     */
    data class SyncDeviceStatusState(val deviceStatus: SystemProtos.DeviceStatus? = null) :
        O95Action()

    data class SyncDeviceInfoState(val deviceInfo: SystemProtos.DeviceInfo? = null) : O95Action()
    data class SyncDeviceCapability(val deviceCapability: DeviceCapability) : O95Action()
    data class SyncAppUpdateState(val updateInfo: DeviceUpdateInfo? = null) : O95Action()
    data class SyncAppUpgradeState(val upgradeInfo: DeviceUpgradeInfo? = null) : O95Action()
    data class SyncAlertStatus(val alertStatus: SystemProtos.AlertStatus? = null) : O95Action()
    data class SyncUpdateState(val updateInfo: MiWearUpgradeInfo? = null) : O95Action()
    /**
     * The error code is nullable but has no default, so every caller must pass a value, even if it
     * is null.
     */
    data class SyncReconnectErrCode(val errorCode: Int?) : O95Action()

    /**
     * Empty carries no payload and is a single shared instance.
     */
    object Empty : O95Action()
}
