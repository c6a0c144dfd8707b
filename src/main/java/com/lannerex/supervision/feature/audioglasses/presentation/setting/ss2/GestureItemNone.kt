/*
 * Choice with code 0 and the dialogGestureNone label; the class has no body, only the base
 * constructor call.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemNone : SelectItem.BitSelectItem(
        0,  // 0000
    AudioGlassesResources.StringIds.dialogGestureNone
    )
