/*
 * List row for the left temple touch setting, pairing the TouchLeftTemple item id with the
 * ssTouchLeftTemple label.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class TouchLeftConfig : GestureSettingItem(
    GestureSettingItemType.TouchLeftTemple.itemId,
    AudioGlassesResources.StringIds.ssTouchLeftTemple
)
