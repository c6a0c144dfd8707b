/*
 * Public singleton that passes only the code 0x145 to GetCommonInfo; @Keep protects it from code
 * shrinking.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
object GetAfterSaleMicSamplingResult : GetCommonInfo(intArrayOf(0x145))
