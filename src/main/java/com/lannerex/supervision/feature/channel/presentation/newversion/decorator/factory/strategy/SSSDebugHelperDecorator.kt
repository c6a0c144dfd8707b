/*
 * @Keep keeps the class through code shrinking, and deviceMac goes to KeyedItem as its key.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy

import androidx.annotation.Keep
import keyed.KeyedItem

@Keep
data class SSSDebugHelperDecorator(var deviceMac: String = "") : KeyedItem(key = deviceMac)
