/*
 * Wraps optional device info, which is null when none is given.
 */
package com.lannerex.lib.channel.data.model

import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse

data class ConnectState(
    val deviceInfo: SyncDeviceInfoResponse? = null
)
