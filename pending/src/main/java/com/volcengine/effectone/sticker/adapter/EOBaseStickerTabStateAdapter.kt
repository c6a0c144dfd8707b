/*
 * Pages the sticker tabs in a ViewPager2 with one page per tab item. Each page is a
 * RecorderStickerTabFragment that gets the whole tab list and its own index, so both the page
 * count and the page contents follow stickerTabList.
 */
package com.volcengine.effectone.sticker.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.sticker.RecorderStickerTabFragment

class EOBaseStickerTabStateAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle,
    private val stickerTabList: List<IEOResourceItem>
) : FragmentStateAdapter(manager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return RecorderStickerTabFragment(stickerTabList, position)
    }

    override fun getItemCount(): Int {
        return stickerTabList.size
    }
}
