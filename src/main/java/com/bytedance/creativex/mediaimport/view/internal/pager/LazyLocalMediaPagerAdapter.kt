/*
 * Supplies local media category pages to a ViewPager lazily. instantiateItem builds a page and
 * parks it in pendingPages, and obtainPageView later attaches that page's view to the container
 * and tags it, so later lookups for that position reuse the same page. destroyItem leaves attached
 * views in place.
 */
package com.bytedance.creativex.mediaimport.view.internal.pager

import android.view.View
import android.view.ViewGroup
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.mediaimport.widget.viewpager.LazyPagerAdapter
import resources.R
import app.pager.PagedView
import app.selection.ContentStateSource

internal class LazyLocalMediaPagerAdapter<DATA>(
    private val localMediaList: List<Pair<PagedView.Page<MaterialCategory>, LoadStateSubscriber>>,
    private val pageViewProvider: (MaterialCategory, LoadStateSubscriber) -> ContentStateSource<DATA>,
): LazyPagerAdapter<ContentStateSource<DATA>>(), ConcatenateAdapter {
    override fun handlesItem(item: Any): Boolean {
        return item is ContentStateSource<*>
    }

    /**
     * Attached views stay in the container, which is what lets instantiateItem and obtainPageView
     * find them again by tag.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // do nothing
    }

    override fun getCount(): Int = localMediaList.size

    /**
     * For position 2 the tag is "Lazy Attached 2 to ViewPager"; it marks a view as already
     * attached for that position.
     */
    private fun lazyAttachTag(position: Int): String = "Lazy Attached $position to ViewPager"

    @Suppress("UNCHECKED_CAST")
    override fun obtainPageView(container: ViewGroup, position: Int): ContentStateSource<DATA> {
        val tag = lazyAttachTag(position)
        // Reuses the page stored on an already attached view. Otherwise it takes the pending page
        // built by instantiateItem, tags it, attaches it and drops it from pendingPages.
        val page = container.findViewWithTag<View>(tag)?.getTag(R.id.media_select_list_view_tag) as? ContentStateSource<DATA> ?: run {
            pendingPages[position].also {
                it.view.tag = tag
                it.view.setTag(R.id.media_select_list_view_tag, it)
                container.addView(it.view)
                pendingPages.remove(position)
            }
        }
        return page
    }

    override fun createPageView(container: ViewGroup?, position: Int): ContentStateSource<DATA> {
        val (page, callback) = localMediaList[position]
        return pageViewProvider(page.getPageData(), callback)
    }

    /**
     * Builds a page only when no view for this position is attached yet; otherwise returns
     * PLACEHOLDER, which isViewFromObject never matches to a view.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return if (container.findViewWithTag<View>(lazyAttachTag(position)) == null) {
            createPageView(container, position).also {
                pendingPages.put(position, it)
            }
        } else {
            PLACEHOLDER
        }
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return if (item is ContentStateSource<*>) {
            item.view == view
        } else {
            false
        }
    }

    companion object {
        private val PLACEHOLDER = Any()
    }
}
