/*
 * Forwards only deviceMac, by name, as KeyedItem's key, so later changes to deviceMac are not
 * passed on.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy

import androidx.annotation.Keep
import keyed.KeyedItem

@Keep
data class SSSFQCDecorator(var deviceMac: String = "") : KeyedItem(key = deviceMac)
