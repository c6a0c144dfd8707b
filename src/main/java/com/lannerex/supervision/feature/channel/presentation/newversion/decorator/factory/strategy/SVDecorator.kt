/*
 * Passes deviceName rather than a mac as the second KeyedItem argument, after deviceId converted
 * to text.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy

import androidx.annotation.Keep
import keyed.KeyedItem

@Keep
data class SVDecorator(var deviceId: Long = 0,var deviceName: String = "") : KeyedItem(deviceId.toString(), deviceName)
