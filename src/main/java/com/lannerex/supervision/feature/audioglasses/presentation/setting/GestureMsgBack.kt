/*
 * Serializable value that pairs a type byte and an integer description with an optional gesture
 * type and a replaceable GestureKey.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GestureMsgBack(
    val type: Byte,
    val desc: Int,
    val gestureType: GestureType?,
    var gestureKey: GestureKey
) : Serializable
