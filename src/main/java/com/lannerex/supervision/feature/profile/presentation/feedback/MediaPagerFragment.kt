/*
 * Shows a list of media items in a swipeable ViewPager2 and manages video playback for each page.
 * onCreateView reads the string list and start position from the arguments, builds the adapter and
 * registers a page callback that resizes and starts the video on the selected page. onPause pauses
 * the current page's player, and onDestroyView releases every player through the adapter.
 * onConfigurationChanged stores the new orientation in a companion field and refits the current
 * video. viewPager is set in onCreateView, so the later callbacks depend on that call having run.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.FragmentPagerBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import timber.log.Timber

class MediaPagerFragment : InjectionFragment(
    ProfileResources.LayoutResources.fragment_pager
) {

    private lateinit var viewPager: ViewPager2
    private val viewBinding: FragmentPagerBinding by FragmentViewBindingDelegate(FragmentPagerBinding::class.java, this)

    companion object {
        private const val ARG_MEDIA_LIST = "media_list"
        private const val ARG_CURRENT_POSITION = "current_position"
        // Kept in the companion object, so one value is shared by every instance and outlives any
        // single fragment.
        private var newOrientation: Int = Configuration.ORIENTATION_PORTRAIT
    }

    private lateinit var adapter: MediaPagerAdapter
    private lateinit var mediaList: ArrayList<String>
    private var initialPosition = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newOrientation = newConfig.orientation
        // The first child of ViewPager2 is its internal RecyclerView, and a holder is found only
        // if that page is bound, so an unbound page is skipped.
        val currentPos = viewPager.currentItem
        (viewPager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(currentPos)?.let {
            (it as? MediaPagerAdapter.MediaViewHolder)?.refreshVideoSize()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(ProfileResources.LayoutResources.fragment_pager, container, false)
        viewPager = view.requireViewById(ProfileResources.IdResources.viewPager2)

        // If the arguments are missing, the list is empty and the pager has no pages.
        mediaList = arguments?.getStringArrayList(ARG_MEDIA_LIST) ?: ArrayList(emptyList<String>())
        initialPosition = arguments?.getInt(ARG_CURRENT_POSITION, 0) ?: 0

        adapter = MediaPagerAdapter(mediaList, viewLifecycleOwner)
        viewPager.adapter = adapter
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(initialPosition, false)
        // Keeps one page bound on each side, so neighbouring holders stay available while swiping.
        viewPager.offscreenPageLimit = 1
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 当前页面已选择
                val recyclerView = viewPager.getChildAt(0) as? RecyclerView ?: return
                // This is null while the page has no bound view, and in that case nothing plays.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                if (viewHolder is MediaPagerAdapter.MediaViewHolder) {
                    viewHolder.refreshVideoSize()
                    viewHolder.player?.play()
                }
            }
        }
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnClose.setOnClickListener {
            // Both buttons pop the back stack, and the result is false when there is nothing to
            // pop.
            val result: Boolean = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $result")
        }
        viewBinding.tvComplete.setOnClickListener {
            val result: Boolean = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $result")
        }
        // Shows the number of items in the list.
        viewBinding.tvMediaIndex.text = "${mediaList.size}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the players held by the adapter when the view goes away, because the adapter
        // was built with the view's lifecycle owner.
        adapter.releasePlayers()
    }

    override fun onPause() {
        super.onPause()
        // 停止当前页视频
        (viewPager.getChildAt(0) as? RecyclerView)
            ?.findViewHolderForAdapterPosition(viewPager.currentItem)
            ?.let {
                (it as? MediaPagerAdapter.MediaViewHolder)?.player?.pause()
            }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun rotateConfig() {
        Timber.d("requestedOrientation:${requireActivity().requestedOrientation}")
        // Setting the orientation to UNSPECIFIED lets the system choose it, which can lead to the
        // onConfigurationChanged handling above.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
