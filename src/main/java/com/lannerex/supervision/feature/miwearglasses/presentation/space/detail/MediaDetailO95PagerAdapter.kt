/*
 * Pages through a shared mutable media list, creating an image or video fragment per position. It
 * reports each change of primary page to a callback, and rebuilds all pages after a removal.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lannerex.supervision.library.db.bean.MediaBean
import timber.log.Timber

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the primary page is resumed.
 */
@SuppressLint("WrongConstant")
class MediaDetailO95PagerAdapter(
    fm: FragmentManager,
    private val images: MutableList<MediaBean>,
    private val action: (MediaBean) -> Unit
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Written only in setPrimaryItem.
     */
    var currentFragment: Fragment? = null
        private set
    var currentBean: MediaBean? = null
        private set
    /**
     * Compared with !=, so an equal bean on a new page fires no callback.
     */
    private var lastBean: MediaBean? = null

    /**
     * Removes the first equal bean from the caller's own list; an absent bean changes nothing and
     * sends no notification.
     */
    fun removeBean(bean: MediaBean){
        images.indexOf(bean).takeIf { it != -1 }?.let { index ->
            images.removeAt(index)
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return images.size
    }

    /**
     * "image/jpeg" contains "image" and gets an image page; every other mime type gets a video
     * page. Only the index is passed.
     */
    override fun getItem(position: Int): Fragment {
        val media = images[position]
        return if (media.mimeType.contains("image")) {
            ContentImageO95Fragment.newInstance(position)
        } else {
            ContentVideoO95Fragment.newInstance(position)
        }
    }

    /**
     * After removeBean this rebuilds every page through getItem, keeping indexes matched to the
     * shorter list.
     */
    override fun getItemPosition(item: Any): Int {
        //返回POSITION_NONE， 执行notifyDataSetChanged切页的时候才有效
        return POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, curItem: Any) {
        super.setPrimaryItem(container, position, curItem)
        //保证一个pager对应一个bean,避免多次通知
        images[position]?.let {
            if (lastBean == null || lastBean != it) {
                Timber.d("primaryBean md5 %s lastBean md5 %s", it.md5sum, lastBean?.md5sum)
                lastBean = it
                // This adapter creates its pages in getItem, which returns Fragments.
                currentFragment = curItem as Fragment
                currentBean = it
                Timber.d("mCurrentBean %s", currentBean)
                // Runs after the fields update, so the callback can read them.
                currentBean?.let { i -> action.invoke(i) }
            }
        }
    }
}
