/*
 * Pages through a shared, mutable list of MediaBean. A mime type containing "image" gets an image
 * page, and anything else gets a video page, each built from its position alone. Because every
 * item reports POSITION_NONE, all pages are rebuilt on notifyDataSetChanged, so edits to the list
 * show up. setPrimaryItem tracks the page in view, exposes it as currentFragment and currentBean,
 * and calls the action once each time the primary bean changes.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lannerex.supervision.library.db.bean.MediaBean
import timber.log.Timber

class MediaListPagerAdapter(fm: FragmentManager,private val images: MutableList<MediaBean>,private val action: ((mediaBean: MediaBean)->Unit)) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var currentFragment: Fragment? = null
        private set
    var currentBean: MediaBean? = null
        private set

    private var lastBean: MediaBean? = null

    override fun getCount(): Int {
        return images.size
    }

    override fun getItem(position: Int): Fragment {
        val mediaBean = images[position]
        return if (mediaBean.mimeType.contains("image")) {
            VPImageContentFragment.newInstance(position)
        } else {
            VPVideoContentFragment.newInstance(position)
        }
    }

    override fun getItemPosition(item: Any): Int {
        return POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, curItem: Any) {
        super.setPrimaryItem(container, position, curItem)
        val primaryBean = images[position]
        // The pager can report the same primary page more than once, and comparing with lastBean
        // keeps the action from firing again for an unchanged bean.
        if (lastBean != primaryBean) {
            Timber.d("primaryBean md5 %s lastBean md5 %s", primaryBean.md5sum, lastBean?.md5sum)
            lastBean = primaryBean
            currentFragment = curItem as Fragment
            currentBean = primaryBean
            Timber.d("mCurrentBean %s", currentBean)
            currentBean?.let(action::invoke)
        }
    }
}
