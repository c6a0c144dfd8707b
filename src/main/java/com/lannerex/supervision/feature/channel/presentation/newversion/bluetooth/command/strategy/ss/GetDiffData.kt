/*
 * Unlike the fixed singletons, each instance passes its caller-chosen commandData as the only code
 * to GetCommonInfo.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
data class GetDiffData(val commandData: Int) : GetCommonInfo(intArrayOf(commandData))
