/*
 * Gesture choice pairing code 5 with the dialogSlideItem2 label, passed straight to the
 * SelectItem.BitSelectItem constructor.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemIncreaseRrDecreaseVolume :
    SelectItem.BitSelectItem(
        5, //0101
        AudioGlassesResources.StringIds.dialogSlideItem2
    ) {

}
