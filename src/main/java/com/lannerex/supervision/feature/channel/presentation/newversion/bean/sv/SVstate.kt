/*
 * Gathers one device's state in mutable fields: its id, last error, update, basic and sync info,
 * byte-keyed config, bond record and connection phase.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv

import androidx.annotation.Keep
import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.basicinfo.GetBasicInfoResponse
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

/**
 * Defaults give an Idle state with nothing loaded; equality compares the config's ByteArray values
 * by reference.
 */
@Keep
data class SVstate(
    var deviceId: Long? = null,
    var error: SVException? = null,
    var updateInfo: DeviceUpdateInfo? = null,
    var basicInfo: GetBasicInfoResponse? = null,
    var deviceConfig: Map<Byte, ByteArray> = emptyMap(),
    var deviceInfo: SyncDeviceInfoResponse? = null,
    var bondDevice: BondDevice? = null,
    var connectState: SVConnectState = SVConnectState.Idle,
)
