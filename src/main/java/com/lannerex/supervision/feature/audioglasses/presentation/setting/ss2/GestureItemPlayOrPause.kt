/*
 * Gesture choice pairing code 2 with the dialogTouchItem2 label, handed unchanged to
 * SelectItem.BitSelectItem.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemPlayOrPause :
    SelectItem.BitSelectItem(
        2,  // 0010
        AudioGlassesResources.StringIds.dialogTouchItem2
    ) {

}
