package com.bytedance.creativex.mediaimport.widget.viewpager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager adapter that builds its pages in instantiateItem but hands them to the container only
 * when one is obtained: the page that becomes primary is obtained at once, the others wait in
 * [pendingPages].
 */
abstract class LazyPagerAdapter<T : Any> : PagerAdapter() {

    protected val pendingPages = SparseArray<T>()

    /** Builds the page for [position]; null when this adapter builds none itself. */
    open fun createPageView(container: ViewGroup?, position: Int): T? = null

    /** The page for [position] taken out of the waiting pages. */
    open fun obtainPageView(container: ViewGroup, position: Int): T? =
        pendingPages[position]?.also { pendingPages.remove(position) }

    /** The obtained page, or null when there is no container or the page can't be obtained. */
    open fun instantiateItemOrFail(container: ViewGroup?, position: Int): Any? =
        container?.let { runCatching { obtainPageView(it, position) }.getOrNull() }

    open fun instantiateItemOrThrow(container: ViewGroup?, position: Int): Any? =
        obtainPageView(requireNotNull(container) { "no container for position $position" }, position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        createPageView(container, position)?.also { pendingPages.put(position, it) }
            ?: super.instantiateItem(container, position)

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        instantiateItemOrFail(container, position)
    }
}
