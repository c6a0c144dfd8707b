/*
 * Orientation setting entry that pairs the ItemOrientation id with its label resource, with state
 * from the AliveSettingItem defaults.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources

@Keep
class AliveOrientationConfig : AliveSettingItem(
    SettingItemType.ItemOrientation.itemId,
    AliveResources.string.aliveOrientation
)
