/*
 * Public singleton that passes GetCommonInfo the single code 0x14F; @Keep preserves it through
 * shrinking.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
object GetIDCCommand : GetCommonInfo(intArrayOf(0x14F))
