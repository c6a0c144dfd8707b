/*
 * Public singleton that gives GetCommonInfo the single code 0x125; @Keep protects it from
 * shrinking.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
object GetDeviceChannel : GetCommonInfo(intArrayOf(0x125))
