/*
 * WLAN setting entry that pairs the ItemWlan id with the aliveNetConfig label, with state from the
 * AliveSettingItem defaults.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources

@Keep
class AliveWlanConfig : AliveSettingItem(
    SettingItemType.ItemWlan.itemId,
    AliveResources.string.aliveNetConfig
)
