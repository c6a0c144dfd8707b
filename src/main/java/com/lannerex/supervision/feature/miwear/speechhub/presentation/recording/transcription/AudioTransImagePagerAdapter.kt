/*
 * Feeds a ViewPager with one page per MediaBean in a shared list and reports which item is on
 * screen. Each page is a new AudioTransImageContentFragment built from its position alone.
 * removeImage drops a bean, and notifyDataSetChanged then rebuilds every page, because
 * getItemPosition always answers POSITION_NONE. setPrimaryItem keeps currentFragment current and
 * calls onPrimaryChange only when the bean on screen differs from the last one.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.lannerex.supervision.library.db.bean.MediaBean
import timber.log.Timber

@SuppressLint("WrongConstant")
class AudioTransImagePagerAdapter(fm: FragmentManager,
                                   private val images: MutableList<MediaBean>,
                                   private val onPrimaryChange: (MediaBean) -> Unit) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var currentFragment: Fragment? = null
        private set
    var primaryBean: MediaBean? = null
        private set
    private var lastBean: MediaBean? = null

    fun removeImage(bean: MediaBean) {
        // indexOf compares with equals and takes the first match. An absent bean leaves the list
        // and the pages unchanged.
        val index = images.indexOf(bean)
        if (index != -1) {
            images.removeAt(index)
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = images.size

    override fun getItem(position: Int): Fragment {
        return AudioTransImageContentFragment.newInstance(position)
    }

    override fun getItemPosition(item: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, curItem: Any) {
        super.setPrimaryItem(container, position, curItem)
        val bean = images[position]
        // Pages are rebuilt on notifyDataSetChanged, so the fragment is taken on every call.
        currentFragment = curItem as Fragment
        // Compared with equals, so repeated calls for the same page fire the callback once. Note
        // that primaryBean keeps its value after that bean is removed.
        if (lastBean != bean) {
            Timber.d("AudioTransImagePagerAdapter primaryBean id %s lastBean id %s", bean.id, lastBean?.id)
            lastBean = bean
            primaryBean = bean
            onPrimaryChange(bean)
        }
    }
}
