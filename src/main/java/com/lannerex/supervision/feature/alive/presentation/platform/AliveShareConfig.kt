/*
 * Share setting entry that pairs the ItemShare id with its label resource, with state from the
 * AliveSettingItem defaults.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources

@Keep
class AliveShareConfig : AliveSettingItem(
    SettingItemType.ItemShare.itemId,
    AliveResources.string.aliveShareConfig
)
