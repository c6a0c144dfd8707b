/*
 * Tracks which of its added tab views is selected, starting at -1 for none. A click on the current
 * tab reports onTabReselect; any other click goes through setCurrentTab, which selects only that
 * tab, deselects the rest and reports onTabSelect.
 */
package com.lannerex.supervision.library.base.customviews.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Day / week / month tabs of the calendar title bar; one tab is selected at a time. */
class StatusTableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface OnTabSelectListener {
        fun onTabSelect(position: Int)
        fun onTabReselect(position: Int)
    }

    private val tabs = mutableListOf<StatusTextView>()
    private var listener: OnTabSelectListener? = null
    var currentTab: Int = -1
        private set

    internal fun addTab(tab: StatusTextView) {
        // The click listener keeps the index the tab got when added, which is the list size at
        // that moment.
        val position = tabs.size
        tabs.add(tab)
        tab.setOnClickListener {
            if (position == currentTab) listener?.onTabReselect(position) else setCurrentTab(position)
        }
    }

    fun setCurrentTab(position: Int) {
        if (position !in tabs.indices) return
        currentTab = position
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
        listener?.onTabSelect(position)
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }
}
