package com.lannerex.supervision.library.base.extension

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to pixel conversions on the display's density, rounded to whole pixels.
 */
object DensityUtils {

    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun dp(dp: Int): Int = dpToPx(dp)

    fun toPx(dp: Int): Int = dpToPx(dp)

    fun dp2pxInt(dp: Int): Int = dpToPx(dp)
}
