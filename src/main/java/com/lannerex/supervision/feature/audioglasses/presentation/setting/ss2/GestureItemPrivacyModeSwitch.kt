/*
 * Gesture choice pairing code 12 with the dialogLongPressItem7 label; @Keep keeps this class from
 * being removed or renamed by code shrinking.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemPrivacyModeSwitch : SelectItem.BitSelectItem(
    12, // 1100
    AudioGlassesResources.StringIds.dialogLongPressItem7
) {

}
