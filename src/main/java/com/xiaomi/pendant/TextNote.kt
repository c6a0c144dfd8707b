/*
 * Pairs a string with the paint used to draw it.
 */
package com.xiaomi.pendant

import android.graphics.Paint

data class TextNote(
    val text: String,
    val paint: Paint,
)
