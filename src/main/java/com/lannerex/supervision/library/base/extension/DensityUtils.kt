package com.lannerex.supervision.library.base.extension

import android.content.Context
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

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Seconds (the player's unit) to whole milliseconds. */
    fun s2ms(seconds: Float): Int = (seconds * 1000).roundToInt()

    /** Milliseconds to seconds. */
    fun ms2s(ms: Int): Float = ms / 1000f

    fun toInt(seconds: Float): Int = s2ms(seconds)

    fun toFloat(ms: Int): Float = ms2s(ms)
}
