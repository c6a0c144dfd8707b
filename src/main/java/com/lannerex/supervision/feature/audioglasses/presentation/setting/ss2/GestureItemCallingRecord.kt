/*
 * Gesture choice built from code 9 and the dialogLongPressItem6 label, both passed unchanged to
 * SelectItem.BitSelectItem.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemCallingRecord :
SelectItem.BitSelectItem(
    9,  // 1001
    AudioGlassesResources.StringIds.dialogLongPressItem6
) {

}
