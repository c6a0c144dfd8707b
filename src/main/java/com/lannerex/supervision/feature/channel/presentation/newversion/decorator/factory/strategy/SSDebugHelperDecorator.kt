/*
 * Hands deviceMac to KeyedItem only as the named key, so the other superclass parameters keep
 * their defaults.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy

import androidx.annotation.Keep
import keyed.KeyedItem

@Keep
data class SSDebugHelperDecorator(var deviceMac: String = "") : KeyedItem(key = deviceMac)
