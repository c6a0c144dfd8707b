/*
 * Name setting entry that pairs the ItemName id with its label resource, with state from the
 * AliveSettingItem defaults.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources

@Keep
class AliveNameConfig : AliveSettingItem(
    SettingItemType.ItemName.itemId,
    AliveResources.string.aliveNameConfig
)
