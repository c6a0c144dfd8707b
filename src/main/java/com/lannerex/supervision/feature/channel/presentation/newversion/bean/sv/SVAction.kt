/*
 * Messages that sync one piece of SV device data each, such as connection state, id, info, update
 * status, bond record, error or config. The empty case carries nothing.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv

import androidx.annotation.Keep
import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

@Keep
sealed class SVAction {
    data class SyncStateAction(val state: SVConnectState) : SVAction()

    data class SyncDidAction(val deviceId: Long) : SVAction()

    data class SyncDeviceInfoAction(val deviceInfo: SyncDeviceInfoResponse) : SVAction()

    data class SyncUpdateStateAction(val updateInfo: DeviceUpdateInfo? = null) : SVAction()

    /**
     * Unlike the other cases, the bond device is mutable and may be null.
     */
    data class SyncBondDeviceAction(var bondDevice: BondDevice?) : SVAction()

    object SyncEmptyAction : SVAction()

    data class SyncErrorAction(val error: SVException) : SVAction()

    /**
     * Config entries are raw byte arrays keyed by a single byte.
     */
    data class SyncDeviceConfigAction(val deviceConfig: Map<Byte, ByteArray>) : SVAction()
}
