/*
 * Closed set of gesture kinds, each a singleton with a byte.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class GestureType(val byte: Byte) : Serializable {

    object SlideType : GestureType(2)


    object LongPressType : GestureType(3)

    object TouchLeftType : GestureType(1)

    /**
     * Byte 1, as TouchLeftType; compare objects, not bytes.
     */
    object TouchRightType : GestureType(1)
}
