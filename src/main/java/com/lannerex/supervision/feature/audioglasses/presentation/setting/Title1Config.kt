/*
 * Title row for the gesture list that pairs the ItemTitle item id with the ssGestureSlide heading
 * string.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class Title1Config() : GestureSettingItem(
    GestureSettingItemType.ItemTitle.itemId,
    AudioGlassesResources.StringIds.ssGestureSlide
)
