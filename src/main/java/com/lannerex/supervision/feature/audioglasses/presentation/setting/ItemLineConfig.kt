/*
 * A gesture setting entry pairing the ItemLine item id with the gesture settings title, a title
 * PlaceholderConfig also uses.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class ItemLineConfig :
    GestureSettingItem(
        GestureSettingItemType.ItemLine.itemId,
        AudioGlassesResources.StringIds.ssGestureSettings
    )
