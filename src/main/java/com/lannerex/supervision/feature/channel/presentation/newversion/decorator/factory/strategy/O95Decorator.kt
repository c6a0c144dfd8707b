/*
 * Passes sid and deviceMac to KeyedItem at construction, so reassigning either var later leaves
 * the passed values unchanged.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy

import androidx.annotation.Keep
import keyed.KeyedItem

@Keep
data class O95Decorator(var sid: String = "", var deviceMac: String = "") : KeyedItem(sid, deviceMac)
