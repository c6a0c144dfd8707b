/*
 * Internal singleton that gives GetCommonInfo only the code 0x105; a single instance is shared.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetFastDial : GetCommonInfo(intArrayOf(0x105))
