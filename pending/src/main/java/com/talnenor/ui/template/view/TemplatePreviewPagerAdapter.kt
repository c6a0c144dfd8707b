/*
 * Feeds a ViewPager2 with one TemplatePreviewFragment per resource item, handing each fragment the
 * item at its own position. The page count equals the item list size.
 */
package com.talnenor.ui.template.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.volcengine.effectone.data.IEOResourceItem

class TemplatePreviewPagerAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle,
    private val items: List<IEOResourceItem>
) : FragmentStateAdapter(manager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        return TemplatePreviewFragment().apply {
            setResourceItem(items[position])
        }
    }

    /**
     * Returns null for a position outside 0 until size instead of throwing, unlike createFragment,
     * which indexes the list directly.
     */
    fun getItemAt(position: Int): IEOResourceItem? {
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
