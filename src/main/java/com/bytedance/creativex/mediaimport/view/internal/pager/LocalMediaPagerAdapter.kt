/*
 * Eager adapter for local media pages: instantiateItem builds each page through pageViewProvider
 * and adds its view at once, and destroyItem removes that view and calls destroy on the page.
 */
package com.bytedance.creativex.mediaimport.view.internal.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import app.pager.PagedView
import app.selection.ContentStateSource

internal class LocalMediaPagerAdapter<DATA>(
        private val localMediaList: List<Pair<PagedView.Page<MaterialCategory>, LoadStateSubscriber>>,
        private val pageViewProvider: (MaterialCategory, LoadStateSubscriber) -> ContentStateSource<DATA>
): PagerAdapter(), ConcatenateAdapter {
    override fun handlesItem(item: Any): Boolean {
        return item is ContentStateSource<*>
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Objects that are not a ContentStateSource are ignored, so nothing is removed or
        // destroyed for them.
        val itemHolder = (item as? ContentStateSource<*>) ?: return
        container.removeView(itemHolder.view)
        itemHolder.destroy()
    }

    override fun getCount(): Int = localMediaList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val (page, callback) = localMediaList[position]
        // The returned page is the ViewPager's item object; isViewFromObject pairs it with a view
        // by comparing item.view against that view.
        return pageViewProvider(page.getPageData(), callback).also {
            container.addView(it.view)
        }
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return if (item is ContentStateSource<*>) {
            item.view == view
        } else {
            false
        }
    }
}
