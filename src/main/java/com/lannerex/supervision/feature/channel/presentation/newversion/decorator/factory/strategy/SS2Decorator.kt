/*
 * Converts the Long deviceId to text for KeyedItem, so the default 0 arrives as "0", alongside
 * deviceMac.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy

import androidx.annotation.Keep
import keyed.KeyedItem

@Keep
data class SS2Decorator(var deviceId: Long = 0,var deviceMac: String = "") : KeyedItem(deviceId.toString(), deviceMac)
