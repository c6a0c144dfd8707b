/*
 * Internal singleton that requests through GetCommonInfo with the sole code 0x109; @Keep keeps it
 * through code shrinking.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetCervicalSwitchState : GetCommonInfo(intArrayOf(0x109))
