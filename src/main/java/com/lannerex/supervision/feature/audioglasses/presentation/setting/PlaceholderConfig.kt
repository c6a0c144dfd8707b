/*
 * A gesture setting entry with the ItemPlaceholder item id, reusing the gesture settings title
 * that ItemLineConfig also uses.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class PlaceholderConfig :
    GestureSettingItem(
        GestureSettingItemType.ItemPlaceholder.itemId,
        AudioGlassesResources.StringIds.ssGestureSettings
    )
