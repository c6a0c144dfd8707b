/*
 * Internal singleton that passes the one-element code array 0x2 to GetCommonInfo; @Keep prevents
 * its removal during shrinking.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetDiyGestureState : GetCommonInfo(intArrayOf(0x2))
