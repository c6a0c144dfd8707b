/*
 * Holds the values that dispatch carries forward: each action replaces one field through copy, and
 * the other fields are kept.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.basicinfo.GetBasicInfoResponse
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo

/**
 * The defaults form the initial snapshot: no info, state None, channel 34, no low space and
 * connection state 0. copy is shallow, so the referenced objects are shared between snapshots.
 */
@Keep
data class SSstate(
        var updateInfo: DeviceUpdateInfo? = null,
        var basicInfo : GetBasicInfoResponse? = null,
        var deviceState: DeviceState = DeviceState.None,
        var channel: Int = 34,
        var isLowRecordSpace: Boolean = false,
        var btConnectionState: Int = 0,
)
