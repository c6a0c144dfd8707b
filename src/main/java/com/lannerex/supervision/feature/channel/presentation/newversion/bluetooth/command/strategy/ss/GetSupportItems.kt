/*
 * Internal singleton that passes the sole code 0x101 to GetCommonInfo; one shared instance serves
 * all its callers.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetSupportItems : GetCommonInfo(intArrayOf(0x101))
