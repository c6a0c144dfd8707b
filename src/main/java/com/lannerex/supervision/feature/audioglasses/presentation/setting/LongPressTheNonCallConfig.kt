/*
 * A gesture setting entry for the LongPressRightTheNonCall item id, sharing its title string with
 * LongPress3DialogState.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class LongPressTheNonCallConfig :
    GestureSettingItem(
        GestureSettingItemType.LongPressRightTheNonCall.itemId,
        AudioGlassesResources.StringIds.ssLongPressTheNonCallState
    )
