package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy

import androidx.annotation.Keep
import keyed.KeyedItem

/**
 * Only the named key argument is set; other KeyedItem parameters fall back to defaults.
 */
@Keep
data class SSFQCDecorator(var deviceMac: String = "") : KeyedItem(key = deviceMac)
