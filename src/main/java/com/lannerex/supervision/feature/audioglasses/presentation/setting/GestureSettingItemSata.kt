/*
 * Mutable row state holding an item id, an optional gesture type byte and a description.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep

@Keep
data class GestureSettingItemSata(
    var itemId: Int = 0,
    var type: Byte? = null,
    var desc: String = ""
)
