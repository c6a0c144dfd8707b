/*
 * Display modes carry a needAnimatedSheet flag: Animated always sets it, and View sets it unless a
 * caller overrides it.
 */
package com.lannerex.supervision.component

import androidx.annotation.Keep

@Keep
sealed class DisplayMode(open val needAnimatedSheet: Boolean) {
    data class View(
        override val needAnimatedSheet: Boolean = true
    ) : DisplayMode(needAnimatedSheet)

    object Animated : DisplayMode(true)
}
