/*
 * Holds a single mutable isEnter flag, which @Keep preserves through code shrinking.
 */
package com.lannerex.supervision.library.db

import androidx.annotation.Keep

@Keep
data class StartTranslateEvent(
    var isEnter:Boolean,
)
