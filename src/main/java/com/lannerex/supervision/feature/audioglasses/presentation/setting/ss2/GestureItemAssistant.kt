/*
 * Gesture choice with code 1 and label dialogLongPressItem3; both values are fixed, so every
 * instance of this class is built identically.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemAssistant :
    SelectItem.BitSelectItem(
        1,  // 0001
        AudioGlassesResources.StringIds.dialogLongPressItem3
    ) {

}
