/*
 * Right-temple counterpart of the left touch row, pairing the TouchRightTemple item id with the
 * ssTouchRightTemple label string.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class TouchRightConfig : GestureSettingItem(
    GestureSettingItemType.TouchRightTemple.itemId,
    AudioGlassesResources.StringIds.ssTouchRightTemple
)
