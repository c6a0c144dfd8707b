/*
 * Internal singleton that requests through GetCommonInfo with the single code 0x103; @Keep
 * protects it from code shrinking.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetVolumeAdjust : GetCommonInfo(intArrayOf(0x103))
