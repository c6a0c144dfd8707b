/*
 * Internal singleton that passes only the code 0x124 to GetCommonInfo; @Keep preserves it.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object OtaResult : GetCommonInfo(intArrayOf(0x124))
