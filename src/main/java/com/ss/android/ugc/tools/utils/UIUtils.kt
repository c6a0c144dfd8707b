/*
 * Converts dp to pixels, reads the screen size and checks layout direction; a null context returns
 * the dp unchanged or a size of zero.
 */
package com.ss.android.ugc.tools.utils

import android.content.Context
import android.view.View

object UIUtils {

    @JvmStatic
    fun dip2Px(context: Context?, dp: Float): Float {
        val density = (context ?: return dp).resources.displayMetrics.density
        // For example, 10 dp at density 2.75 gives 28.0.
        return dp * density + 0.5f
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    @JvmStatic
    fun isRTL(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
