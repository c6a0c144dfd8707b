/*
 * Gesture choice pairing code 4 with the dialogSlideItem1 label; like its siblings, it adds
 * nothing to BitSelectItem.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemNextOrPre :
    SelectItem.BitSelectItem(
        4, // 0100
        AudioGlassesResources.StringIds.dialogSlideItem1
    ) {

}
