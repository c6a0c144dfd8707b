/*
 * Equality and copy cover deviceId and deviceMac, and KeyedItem gets deviceId.toString() and
 * deviceMac at construction.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy

import androidx.annotation.Keep
import keyed.KeyedItem

@Keep
data class SSSDecorator(var deviceId: Long = 0,var deviceMac: String = "") : KeyedItem(deviceId.toString(), deviceMac)
