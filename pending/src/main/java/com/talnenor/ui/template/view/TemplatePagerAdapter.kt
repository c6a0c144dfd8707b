/*
 * Feeds a ViewPager2 with one TemplatePageFragment per category, handing it the category at the
 * same index. The page count equals the size of the category list.
 */
package com.talnenor.ui.template.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.volcengine.effectone.data.IEOResourceItem

class TemplatePagerAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle,
    private val categoryList: List<IEOResourceItem>
) : FragmentStateAdapter(
    manager, lifecycle
) {
    override fun createFragment(position: Int): Fragment {
        // setCategoryItem runs right after construction, before the fragment's view is created,
        // which onViewCreated depends on.
        return TemplatePageFragment().apply {
            setCategoryItem(categoryList[position])
        }
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    companion object {
        const val TAG = "TemplatePagerAdapter"
    }
}
