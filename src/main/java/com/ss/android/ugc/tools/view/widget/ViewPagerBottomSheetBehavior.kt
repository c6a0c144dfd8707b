package com.ss.android.ugc.tools.view.widget

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet behaviour for a sheet that holds a ViewPager: the sheet lays out again when the
 * page changes, so the new page's list takes over the nested scrolling. Its callback is told just
 * before the sheet ends hidden.
 */
class ViewPagerBottomSheetBehavior<V : View>(context: Context) : BottomSheetBehavior<V>(context, null) {

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
        open fun onPreHiding(bottomSheet: View) {}
    }

    private var callback: BottomSheetBehavior.BottomSheetCallback? = null

    fun setupViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (viewPager.parent as? View ?: viewPager).requestLayout()
            }
        })
    }

    fun setBottomSheetCallback(sheetCallback: BottomSheetCallback?) {
        callback?.let { removeBottomSheetCallback(it) }
        callback = sheetCallback?.let { target ->
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == STATE_HIDDEN) target.onPreHiding(bottomSheet)
                    target.onStateChanged(bottomSheet, newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    target.onSlide(bottomSheet, slideOffset)
                }
            }.also { addBottomSheetCallback(it) }
        }
    }
}
