/*
 * A gesture setting entry pairing the SlideLeftTemple item id with the slide-left-temple title
 * string.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class SlideLeftConfig :
    GestureSettingItem(
        GestureSettingItemType.SlideLeftTemple.itemId,
        AudioGlassesResources.StringIds.ssSlideLeftTemple
    )
