/*
 * RTMP setting entry that pairs the ItemRTMP id with its label resource, with state from the
 * AliveSettingItem defaults.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources

@Keep
class AliveRTMPConfig : AliveSettingItem(
    SettingItemType.ItemRTMP.itemId,
    AliveResources.string.aliveRTMP
)
