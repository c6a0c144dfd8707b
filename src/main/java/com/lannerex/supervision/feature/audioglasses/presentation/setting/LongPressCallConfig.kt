/*
 * A gesture setting entry pairing the LongPressCallStatus item id with its long-press call status
 * title string.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class LongPressCallConfig :
    GestureSettingItem(
        GestureSettingItemType.LongPressCallStatus.itemId,
        AudioGlassesResources.StringIds.ssLongPressCallStatus
    )
