/*
 * Base for a paged material view on a ViewPager: subclasses supply the pages and the adapter, and
 * the base finds a page by its data, jumps there without animation, and streams loading state from
 * an edge-reached reporter that subclasses may replace.
 */
package com.bytedance.creativex.teltador.view.internal.base

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.creativex.teltador.view.internal.pager.ViewPagerEdgeReachedReporter
import io.reactivex.Observable
import app.pager.EnabledSource
import app.pager.PagedView
import app.pager.PagedView.Page

open abstract class BaseMaterialPagerView<DATA> constructor(innerViewPager: ViewPager) :
        PagedView<DATA> {

    abstract fun getItems(): List<Page<DATA>>

    private val viewPager: ViewPager = innerViewPager
    override fun getViewPager(): ViewPager = viewPager
    protected val innerViewPager: ViewPager get() = viewPager

    abstract fun getPagerAdapter(): PagerAdapter

    /**
     * Lazy, so the overridable factory runs on first use instead of during construction, when
     * subclass fields are not yet set.
     */
    private val edgeReachedReporter: EnabledSource by lazy {
        createEdgeReachedReporter(this.innerViewPager)
    }

    override fun observeLoading(): Observable<Boolean> {
        val reporter = edgeReachedReporter
        return reporter.observeEnabled()
    }

    override fun containsPage(data: DATA): Boolean {
        // Takes the first page whose data is equal; -1 becomes null through takeIf, and a match is
        // also made current.
        val index = getItems().indexOfFirst {
            it.getPageData() == data
        }.takeIf { it >= 0 }

        return if (index != null) {
            setCurrentPage(index)
            true
        } else {
            false
        }
    }

    override fun setCurrentPage(index: Int) {
        setCurrentItem(index, false)
    }

    protected open fun createEdgeReachedReporter(innerViewPager: ViewPager): ViewPagerEdgeReachedReporter {
        return ViewPagerEdgeReachedReporter(innerViewPager)
    }

    protected fun setCurrentItem(index: Int, smoothScroll: Boolean) {
        // Indexes at or past the adapter count are ignored; for example, index 3 with a count of 3
        // does nothing.
        if (index < getPagerAdapter().count) {
            viewPager.setCurrentItem(index, smoothScroll)
        }
    }
}
