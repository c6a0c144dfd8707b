/*
 * Internal singleton that passes GetCommonInfo an array holding only 0x10B; a single shared
 * instance is used throughout.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetCervicalInfoState : GetCommonInfo(intArrayOf(0x10B))
