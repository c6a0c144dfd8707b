/*
 * Title row sharing the ItemTitle id, with the ssGestureLongPress string as its heading.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class Title3Config : GestureSettingItem(
    GestureSettingItemType.ItemTitle.itemId,
    AudioGlassesResources.StringIds.ssGestureLongPress
)
