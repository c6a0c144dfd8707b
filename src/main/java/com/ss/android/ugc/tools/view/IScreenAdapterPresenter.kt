/*
 * Declares what a screen-adaptation presenter exposes: margins, navigation-bar, tab and display
 * heights, and an adaptation plan that can be stored or computed from a navigation height. It also
 * sizes a surface view to a video's dimensions.
 */
package com.ss.android.ugc.tools.view

import android.view.View
import android.widget.FrameLayout

interface IScreenAdapterPresenter {
    val topMargin: Int
    val bottomMargin: Int
    val navibarHeight: Int
    val tabHeight: Int
    val displayHeight: Int

    fun getDisplayHeight(bottomToolHeight: Int): Int

    val bottomMarginWithoutNav: Int

    val plan: Int

    fun storeAdaptPlan(plan: Int)

    fun calculateAdaptPlan(naviHeight: Int)

    fun hasStatusHeightOffset(): Boolean

    fun resetSurfaceSize(surfaceView: View?, videoWidth: Int, videoHeight: Int)


    fun resetSurfaceSizeKeepAspectRatio(surfaceView: View?, videoWidth: Int, videoHeight: Int, bottomMargin: Int)

    fun storeNaviHeight(value: Int)

    /**
     * The default ignores both video dimensions and returns zero-by-zero params, so implementers
     * that need real sizing must override it.
     */
    fun getSurfaceViewLayoutParams(videoWidth: Int, videoHeight: Int): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(0, 0)
    }

}
