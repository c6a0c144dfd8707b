/*
 * Internal singleton that passes the one-element code array 0x111 to GetCommonInfo; one instance
 * is shared.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetAdjustSensorState : GetCommonInfo(intArrayOf(0x111))
