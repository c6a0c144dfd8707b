/*
 * Declares a view that shows data pages in a ViewPager, with streams for loading and for the
 * selected page with its index.
 */
package app.pager

import androidx.viewpager.widget.ViewPager
import io.reactivex.Observable

interface PagedView<DATA> {

    fun observeLoading(): Observable<Boolean>

    fun observeSelectedPage(): Observable<Pair<Page<DATA>, Int>>

    fun containsPage(data: DATA): Boolean

    /**
     * When callers omit currentIndex, it defaults to -1.
     */
    fun updatePages(pages: List<Page<DATA>>, currentIndex: Int = -1)

    fun getViewPager(): ViewPager

    fun setCurrentPage(index: Int)

    /**
     * displayName defaults to name, so getPageLabel returns the name unless a separate label is
     * given.
     */
    data class Page<DATA>(
        private val data: DATA,
        private val name: String,
        private val displayName: String = name
    ) {
        fun getPageData() = data

        fun getPageName() = name

        fun getPageLabel() = displayName
    }
}
