/*
 * Converts dp to pixels with the system display metrics rather than a Context's, and reads the
 * screen size from a Context.
 */
package com.volcengine.effectone.extensions

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 px, which becomes 28.
 */
fun <T: Number> T.dpToPx(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
).roundToInt()

fun <T: Number> T.dpToPxFloat(): Float  = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
)

/**
 * Yields 0 if the metrics are null.
 */
fun Context.getScreenHeight(): Int = resources.displayMetrics?.heightPixels ?: 0

fun Context.getScreenWidth(): Int  = resources.displayMetrics?.widthPixels  ?: 0
