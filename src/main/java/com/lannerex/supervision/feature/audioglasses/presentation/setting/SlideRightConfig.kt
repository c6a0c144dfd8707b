/*
 * A gesture setting entry pairing the SlideRightTemple item id with the slide-right-temple title
 * string.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class SlideRightConfig :
    GestureSettingItem(
        GestureSettingItemType.SlideRightTemple.itemId,
        AudioGlassesResources.StringIds.ssSlideRightTemple
    )
