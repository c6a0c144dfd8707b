/*
 * Internal singleton that hands GetCommonInfo a one-element array holding 0x117; its single
 * instance is shared by every user.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetBatteryInfoState : GetCommonInfo(intArrayOf(0x117))
