/*
 * Code-rate setting entry that pairs the ItemCodeRate id with its label resource and gets fresh
 * state from AliveSettingItem.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources

@Keep
class AliveCodeRateConfig : AliveSettingItem(
    SettingItemType.ItemCodeRate.itemId, AliveResources.string.aliveCodeRateConfig)
