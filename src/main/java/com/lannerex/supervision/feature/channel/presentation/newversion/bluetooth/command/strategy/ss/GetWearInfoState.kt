/*
 * Internal singleton that gives GetCommonInfo a one-element array with 0x10D; its instance is
 * shared across the module.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

@Keep
internal object GetWearInfoState : GetCommonInfo(intArrayOf(0x10D))
