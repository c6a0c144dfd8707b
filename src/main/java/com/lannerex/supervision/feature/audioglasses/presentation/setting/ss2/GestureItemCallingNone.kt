/*
 * Choice with code 14 and the dialogGestureNone label, which sibling classes also use with codes 0
 * and 15.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemCallingNone : SelectItem.BitSelectItem(
    14,  // 1110
    AudioGlassesResources.StringIds.dialogGestureNone
)
