/*
 * Gesture settings snapshot: three GestureKey values and a nullable item list that defaults to
 * empty.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep

@Keep
data class GestureSettingState(
    val slide: GestureKey = GestureKey(),
    val touch: GestureKey = GestureKey(),
    val longPress: GestureKey = GestureKey(),
    val itemList: List<GestureSettingItem>? = mutableListOf()
)
