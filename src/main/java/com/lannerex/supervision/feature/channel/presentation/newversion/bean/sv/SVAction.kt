package com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv

import androidx.annotation.Keep
import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

@Keep
sealed class SVAction {
    data class SyncState(val state: SVConnectState) : SVAction()

    data class SyncDid(val deviceId: Long) : SVAction()

    data class SyncDeviceInfo(val deviceInfo: SyncDeviceInfoResponse) : SVAction()

    data class SyncUpdateState(val updateInfo: DeviceUpdateInfo? = null) : SVAction()

    data class SyncBondDevice(var bondDevice: BondDevice?) : SVAction()

    /**
     * Carries no data and is one shared instance.
     */
    object SyncEmptyAction : SVAction()

    data class SyncError(val e: SVException) : SVAction()

    /**
     * Config payloads keyed by a single byte.
     */
    data class SyncDeviceConfig(val deviceConfig: Map<Byte, ByteArray>) : SVAction()
}
