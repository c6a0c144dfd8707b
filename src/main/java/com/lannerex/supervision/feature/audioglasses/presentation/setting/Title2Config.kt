/*
 * Uses the same ItemTitle item id as the other title rows; only the ssGestureTouch heading string
 * tells it apart.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class Title2Config : GestureSettingItem(
    GestureSettingItemType.ItemTitle.itemId,
    AudioGlassesResources.StringIds.ssGestureTouch
)
