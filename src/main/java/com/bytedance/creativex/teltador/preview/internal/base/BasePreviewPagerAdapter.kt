/*
 * Adapts a list of preview pages to a ViewPager. setItems replaces the backing list;
 * instantiateItem asks the provider for a page view built from the page's data, adds its view to
 * the container and returns the page view as the key object; destroyItem removes that view and
 * destroys the page.
 */
package com.bytedance.creativex.teltador.preview.internal.base

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.pager.PagedView
import previewapi.PagerAdapterProvider
import previewapi.PreviewPageView

abstract class BasePreviewPagerAdapter<DATA>(
    private val pageViewProvider: (position: Int, data: DATA) -> PreviewPageView<DATA>
) :
    PagerAdapter(), PagerAdapterProvider<PagedView.Page<DATA>> {

    private val items = mutableListOf<PagedView.Page<DATA>>()
    private val pageViewCache = hashMapOf<Int, PreviewPageView<DATA>>()
    override fun getPagerAdapter(): PagerAdapter {
        return this
    }

    /**
     * Does not call notifyDataSetChanged, so the pager sees the new list only after that is
     * called.
     */
    override fun setItems(list: MutableList<out PagedView.Page<DATA>>) {
        this.items.clear()
        this.items += list
    }


    /**
     * Keys that are not a PreviewPageView are ignored.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val view = (item as? PreviewPageView<*>) ?: return
        pageViewCache.remove(position)
        container.removeView(view.view)
        view.destroy()
    }

    protected fun getItem(position: Int) = this.items[position]

    override fun getCount(): Int {
        return this.items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = getItem(position)
        val pageView = pageViewProvider.invoke(position, item.getPageData())
        container.addView(
            pageView.view
        )
        return pageView
    }

    /**
     * Compares the given view with the root view of the page view that instantiateItem returned as
     * the key.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean {
        return (item as? PreviewPageView<*>)?.view == view
    }

}
