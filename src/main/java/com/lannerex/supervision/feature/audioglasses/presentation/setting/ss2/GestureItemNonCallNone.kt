/*
 * Choice with code 15 and dialogGestureNone, the label shared with GestureItemNone (code 0) and
 * GestureItemCallingNone (code 14).
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemNonCallNone : SelectItem.BitSelectItem(
    15,  // 1111
    AudioGlassesResources.StringIds.dialogGestureNone
) {

}
