/*
 * Internal singleton that hands GetCommonInfo an array holding only 0x139; @Keep keeps it from
 * being stripped.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetSS2DiyGestureState : GetCommonInfo(intArrayOf(0x139))
