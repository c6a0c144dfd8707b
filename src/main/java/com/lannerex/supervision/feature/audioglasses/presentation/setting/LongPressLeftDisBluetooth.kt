/*
 * A gesture setting entry pairing the LongPressLeftDisBluetooth item id with its matching
 * long-press title string.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class LongPressLeftDisBluetooth :
    GestureSettingItem(
        GestureSettingItemType.LongPressLeftDisBluetooth.itemId,
        AudioGlassesResources.StringIds.ssLongPressDisBluetooth
    )
