package com.ss.android.ugc.tools.view.widget.adapter.stickyheader.util

import androidx.recyclerview.widget.RecyclerView

/**
 * OrientationProvider provides the orientation and layout direction of a RecyclerView.
 */
interface OrientationProvider {
    /**
     * getOrientation must return the orientation of the RecyclerView.
     *
     * @param recyclerView RecyclerView
     * @return Orientation
     */
    fun getOrientation(recyclerView: RecyclerView): Int

    /**
     * isReverseLayout must return whether the layout is displayed in reverse.
     *
     * @param recyclerView RecyclerView
     * @return true if the layout direction is reversed
     */
    fun isReverseLayout(recyclerView: RecyclerView): Boolean
}
