/*
 * Gesture choice with code 7 and label dialogLongPressItem1; it declares no members of its own
 * beyond the base constructor call.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemDeclineCall :
    SelectItem.BitSelectItem(
        7,// 0111
        AudioGlassesResources.StringIds.dialogLongPressItem1
    ) {

}
