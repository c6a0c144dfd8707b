/*
 * Internal singleton built on GetCommonInfo with the single code 0x116; @Keep stops shrinking from
 * removing it.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetCervicalHealth : GetCommonInfo(intArrayOf(0x116))
