/*
 * Resolution setting entry that pairs the ItemResolution id with its label resource, with state
 * from the AliveSettingItem defaults.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources

@Keep
class AliveResolutionConfig : AliveSettingItem(
    SettingItemType.ItemResolution.itemId,
    AliveResources.string.aliveResolutionConfig
)
