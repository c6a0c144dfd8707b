/*
 * Lays tabs out as FrameLayout holders in a horizontal LinearLayout inside the scroll view and
 * keeps at most one tab selected. A click on a holder selects its tab with smooth scrolling, while
 * addTab and a pager's page change select without it. selectTab updates the custom views' selected
 * state, notifies the listeners and redraws. dispatchDraw then paints a bar under the selected
 * holder in the selected colour of tabTextColors. In tabMode 1 each holder gets an equal share of
 * the width and the strip fills the viewport; any other value wraps each holder to its content.
 */
package com.ss.android.ugc.aweme.shortvideo.sticker.widget.tablayout

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * A horizontal strip of tabs that hold custom views. Selecting a tab tells the listeners whether
 * to scroll smoothly; an underline marks the selected tab unless the indicator is hidden.
 * [tabMode] 1 shares the width among the tabs, 0 lets them scroll.
 */
open class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * On a change, listeners get onTabUnselected for the previous tab before onTabSelected;
     * selecting the current tab again fires only onTabReselected.
     */
    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab, smoothScroll: Boolean)
        fun onTabUnselected(tab: Tab?)
        fun onTabReselected(tab: Tab?)
    }

    class Tab internal constructor(private val parent: TabLayout) {
        /**
         * Set to the list index by addTab; stays -1 for a tab made by newTab and never added.
         */
        var position: Int = -1
            internal set
        var customView: View? = null
            private set
        internal val holder = FrameLayout(parent.context)

        fun setCustomView(view: View?): Tab {
            customView = view
            holder.removeAllViews()
            view?.let { holder.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER)) }
            return this
        }

        fun select() = parent.selectTab(this, true)

        val isSelected: Boolean
            get() = parent.selectedTab === this
    }

    /** Selects the tab of the page the pager settles on. */
    class TabLayoutOnPageChangeListener(private val tabLayout: TabLayout) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            tabLayout.getTabAt(position)?.let { tabLayout.selectTab(it, false) }
        }
    }

    /**
     * Holds one holder per tab, in the same order as tabs.
     */
    private val strip = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val tabs = mutableListOf<Tab>()
    private val listeners = mutableListOf<OnTabSelectedListener>()
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var hideIndicator = false
    private var selectedTab: Tab? = null

    var tabTextColors: ColorStateList? = null

    var tabMode: Int = 1
        set(value) {
            field = value
            // Any mode other than 1 lets the strip grow past the viewport so it can scroll.
            isFillViewport = value == 1
            tabs.forEach { it.holder.layoutParams = tabParams() }
        }

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        addView(strip, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setWillNotDraw(false)
    }

    val tabCount: Int
        get() = tabs.size

    fun newTab(): Tab = Tab(this)

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    /**
     * The first tab added to an empty layout becomes selected.
     */
    fun addTab(tab: Tab) = addTab(tab, tabs.isEmpty())

    fun addTab(tab: Tab, setSelected: Boolean) {
        tab.position = tabs.size
        tabs += tab
        strip.addView(tab.holder, tabParams())
        tab.holder.setOnClickListener { selectTab(tab, true) }
        if (setSelected) selectTab(tab, false)
    }

    fun removeAllTabs() {
        strip.removeAllViews()
        // The selection is dropped without notifying listeners, and because tabs is now empty the
        // next addTab selects its tab again.
        tabs.clear()
        selectedTab = null
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners += listener
    }

    fun removeOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners -= listener
    }

    fun setHideIndicatorView(hide: Boolean) {
        hideIndicator = hide
        invalidate()
    }

    internal fun selectTab(tab: Tab, smoothScroll: Boolean) {
        val previous = selectedTab
        if (previous === tab) {
            // Iterating over a copy lets a listener add or remove listeners during the callback.
            listeners.toList().forEach { it.onTabReselected(tab) }
            return
        }
        selectedTab = tab
        // Only the chosen tab's custom view ends up with selected state true.
        tabs.forEach { it.customView?.isSelected = it === tab }
        previous?.let { old -> listeners.toList().forEach { it.onTabUnselected(old) } }
        listeners.toList().forEach { it.onTabSelected(tab, smoothScroll) }
        invalidate()
    }

    /**
     * Mode 1 uses zero width with weight 1, so the strip's width is split evenly; for example, 4
     * tabs in 360 px get 90 px each.
     */
    private fun tabParams() = if (tabMode == 1) {
        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
    } else {
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val view = selectedTab?.holder ?: return
        // A holder that has not been laid out yet has width 0, so nothing is drawn before layout.
        if (hideIndicator || view.width == 0) return
        // Falls back to white when there are no colours or no colour for the selected state.
        indicatorPaint.color = tabTextColors?.getColorForState(intArrayOf(android.R.attr.state_selected), Color.WHITE) ?: Color.WHITE
        // The bar is 2 dp thick; at density 3 it covers the bottom 6 px of the layout.
        val thickness = 2 * resources.displayMetrics.density
        canvas.drawRect(view.left.toFloat(), height - thickness, view.right.toFloat(), height.toFloat(), indicatorPaint)
    }
}
