/*
 * A gesture setting entry pairing the LongPressRightIncomingCall item id with the incoming-call
 * long-press title string.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class LongPressIncomingCallConfig :
    GestureSettingItem(
        GestureSettingItemType.LongPressRightIncomingCall.itemId,
        AudioGlassesResources.StringIds.ssLongPressIncomingCallStatus
    )
