/*
 * Internal singleton built on GetCommonInfo with the one code 0x114; a single instance is shared
 * by every caller.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetLookupEyeState : GetCommonInfo(intArrayOf(0x114))
