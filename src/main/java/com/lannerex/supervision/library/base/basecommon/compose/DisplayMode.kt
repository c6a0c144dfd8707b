/*
 * Models how content is shown: Animated always requests an animated sheet, while View lets callers
 * choose and defaults to true.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.annotation.Keep

@Keep
sealed class DisplayMode(
    open val needAnimatedSheet: Boolean
) {
    object Animated : DisplayMode(true)
    data class View(override val needAnimatedSheet: Boolean = true) : DisplayMode(needAnimatedSheet)
}
