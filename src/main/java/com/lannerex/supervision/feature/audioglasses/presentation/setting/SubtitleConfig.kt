/*
 * A gesture setting entry with the ItemSubtitle item id, titled by the touch-left-temple string.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class SubtitleConfig :
    GestureSettingItem(
        GestureSettingItemType.ItemSubtitle.itemId,
        AudioGlassesResources.StringIds.ssTouchLeftTemple
    )
