package com.bytedance.creativex.mediaimport.view.internal.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bytedance.creativex.teltador.view.internal.pager.PagerAdapterProvider

/**
 * Shows the pages of several adapters one after another; each call goes to the child covering the
 * position, with the child's own position.
 */
open class ConcatPagerAdapter : PagerAdapter(), PagerAdapterProvider<PagerAdapter> {

    private var adapters: List<PagerAdapter> = emptyList()

    override fun getAdapter(): PagerAdapter = this

    override fun setItems(items: List<PagerAdapter>) {
        adapters = items
    }

    override fun getCount(): Int = adapters.sumOf { it.count }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        applyToAdapter(position) { adapter, local -> adapter.instantiateItem(container, local) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        applyToAdapter(position) { adapter, local -> adapter.destroyItem(container, local, item) }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        applyToAdapter(position) { adapter, local -> adapter.setPrimaryItem(container, local, item) }
    }

    override fun isViewFromObject(view: View, item: Any): Boolean =
        adapters.any { adapter ->
            (adapter !is ConcatenateAdapter || adapter.handlesItem(item)) && adapter.isViewFromObject(view, item)
        }

    override fun getPageTitle(position: Int): CharSequence? =
        applyToAdapter(position) { adapter, local -> adapter.getPageTitle(local) }

    override fun startUpdate(container: ViewGroup) {
        adapters.forEach { it.startUpdate(container) }
    }

    override fun finishUpdate(container: ViewGroup) {
        adapters.forEach { it.finishUpdate(container) }
    }

    private inline fun <R> applyToAdapter(rawPosition: Int, mapped: (PagerAdapter, Int) -> R): R {
        var start = 0
        adapters.forEach { adapter ->
            val end = start + adapter.count
            if (rawPosition in start until end) return mapped(adapter, rawPosition - start)
            start = end
        }
        throw IllegalStateException("position $rawPosition not available while count is $count")
    }
}
