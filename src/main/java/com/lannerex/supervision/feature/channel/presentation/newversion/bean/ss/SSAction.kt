/*
 * Lists the updates the state holder accepts, each replacing exactly one field of the snapshot.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.basicinfo.GetBasicInfoResponse
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo

@Keep
sealed class SSAction {
    data class SyncState(val state: DeviceState) : SSAction()
    data class SyncBasicInfo(val basicInfo: GetBasicInfoResponse) : SSAction()
    /**
     * With the default null, dispatching this clears the snapshot's update info.
     */
    data class SyncUpdateState(val updateInfo: DeviceUpdateInfo? = null) : SSAction()
    data class SyncChannel(val deviceChannel: Int) : SSAction()
    data class SyncLowRecordSpace(val isLow: Boolean) : SSAction()
}
