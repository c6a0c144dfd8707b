package com.ss.android.ugc.tools.view.widget.adapter.stickyheader.caching

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** HeaderProvider is used to get headers for each header position */
interface HeaderProvider {
    /**
     * getHeader must return the view of the header for the provided position
     *
     * @param position the position of the header being retrieved
     * @return the header view
     */
    fun getHeader(recyclerView: RecyclerView, position: Int): View

    /** invalidate will be called when the header views should be invalidated */
    fun invalidate()
}
