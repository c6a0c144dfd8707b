/*
 * Turns deviceId into its decimal string, for example 42 into "42", and passes it to KeyedItem
 * with deviceMac.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy

import androidx.annotation.Keep
import keyed.KeyedItem

@Keep
data class SSDecorator(var deviceId: Long = 0,var deviceMac: String = "") : KeyedItem(deviceId.toString(), deviceMac)
