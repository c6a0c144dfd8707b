/*
 * Immutable home-screen state in which every field has a default, so HomeState() means not
 * connecting, with every other field null.
 */
package com.lannerex.supervision.feature.home.presentation.home

import androidx.annotation.Keep
import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import kotlin.Pair

@Keep
data class HomeState(
    val isConnecting: Boolean = false,
    val deviceInfo: SyncDeviceInfoResponse? = null,
    val bindDevice: BondDevice? = null,
    val connectState: SVConnectState? = null,
    val aliveState: Pair<String, Boolean>? = null
)
