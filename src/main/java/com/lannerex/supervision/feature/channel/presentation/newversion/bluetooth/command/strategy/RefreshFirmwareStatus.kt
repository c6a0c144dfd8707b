package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType

/**
 *
 * 刷新固件升级状态
 */
@Keep
internal object RefreshFirmwareStatus :
    SSBaseCommandStrategy(SSCommandType.GetDeviceRefreshFirmwareStatus)
