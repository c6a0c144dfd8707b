/*
 * Fixed gesture choice handed to SelectItem.BitSelectItem with code 3 and label dialogTouchItem4.
 * @Keep stops code shrinking from removing or renaming the class.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemAnswerOrRingUp :
    SelectItem.BitSelectItem(
        3,// 0011
        AudioGlassesResources.StringIds.dialogTouchItem4
    ) {

}
