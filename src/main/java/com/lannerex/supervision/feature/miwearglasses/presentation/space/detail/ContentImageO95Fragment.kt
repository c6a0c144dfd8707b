/*
 * Fragment showing one photo from the media list shared through the activity-scoped view model,
 * chosen by the "Position" argument. Its MediaBean is read once the view is created and drawn by
 * configViewStatus, which shows a thumbnail with progress, an error layout or the full image.
 * EventBus progress and disconnect events change that bean and draw it again. Resume and click
 * handling write shared LiveData, and onStart and onStop bound a timed statistics report.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.databinding.ItemViewpagerMediaDetailO95Binding
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DownloadProgressEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95NetDisconnectEvent
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.basecommon.tools.ImageUtils2
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.viewmodel.getViewModel
import com.davemorrissey.labs.subscaleview.ImageSource
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.O95Statistic

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class ContentImageO95Fragment : InjectionFragment(AppResources.layout.item_viewpager_media_detail_o95) {
    /**
     * Scoped to the activity, so every page of the pager reads and writes the same media list and
     * LiveData.
     */
    internal val viewModel: MediaDetailO95FragmentViewModel by lazy { getViewModel(requireActivity(), MediaDetailO95FragmentViewModel::class.java) }
    private val viewBinding: ItemViewpagerMediaDetailO95Binding by FragmentViewBindingDelegate(
        ItemViewpagerMediaDetailO95Binding::class.java,
        this
    )

    /**
     * Stays InvalidIndex when the argument is missing, and then no bean is loaded.
     */
    private var position = InvalidIndex
    private var bean: MediaBean? = null
    private var enterTime = 0L
    /**
     * Set true only after a resume has lasted RESUME_POST_DELAY_TIME, and cleared on every pause.
     */
    private var isInOnResume = false

    override fun needDefaultbackground() = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun rotateConfig() = Unit

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a completed download with a path is redrawn, so its EXIF rotation is applied again
        // after a rotation or resize.
        bean?.takeIf { it.downloadState == MediaBean.Complete }?.path?.let {
            val degree = ImageUtils2.getExifRotation(it)
            viewBinding.tiv.setImage(ImageSource.uri(it))
            viewBinding.tiv.orientation = degree
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so events are received from the start; onViewCreated registers
        // again only if onDestroyView has unregistered it.
        EventBus.getDefault().register(this)
        enterTime = System.currentTimeMillis()
    }

    override fun onStart() {
        super.onStart()
        // Reset on each start, so the report in onStop covers only the latest visible period.
        enterTime = System.currentTimeMillis()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        isInOnResume = false
    }

    override fun onResume() {
        super.onResume()
        // The delay and the state check skip pages that are resumed only briefly: if the user
        // swipes away within 200 ms, onPause runs and nothing is released or posted.
        lifecycleScope.launchWhenResumed {
            delay(RESUME_POST_DELAY_TIME)
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                isInOnResume = true
                GSYVideoManager.instance().releaseMediaPlayer()
                viewModel.videoState.postValue(VideoState(2, ""))
                viewModel.muteToggle.value?.let { viewModel.muteToggle.postValue(it.copy(2)) }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Sends a duration measured from enterTime, which onCreate or the latest onStart set.
        O95Statistic.reportTimedEvent(
            name = "Photo_Video_Manage_Time",
            tip = "1676.0.0.0.43045",
            includeDuration = true,
            startTime = enterTime,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed when the view is created again after onDestroyView unregistered this fragment, or
        // events would stop arriving.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        launch {
            arguments?.let { args ->
                position = args.getInt("Position", InvalidIndex)
                if (position != InvalidIndex && positionAvailable(position)) {
                    // The element is cast to MediaBean, so it must be one, and the list must still
                    // be non-null at this point.
                    bean = viewModel.mediaList.value!![position] as MediaBean
                    Timber.d("ImageFragment position = $position, bean = $bean")
                    bean?.let(::configViewStatus)
                }
            }
        }
        initListener()
    }

    private fun initListener() {
        // Clicks closer together than 1000 ms are dropped, and scrollEnabled is toggled only when
        // isLandScope() is true; its value must not be null.
        viewBinding.tiv.clicks().throttleFirst(1000L)
            .onEach { if (isLandScope()) viewModel.scrollEnabled.value = !viewModel.scrollEnabled.value!! }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun positionAvailable(position: Int): Boolean {
        // Returns false when the list is null or the position is at or past its end, for example
        // position 5 in a list of 5.
        return !(viewModel.mediaList.value == null || position >= viewModel.mediaList.value!!.size)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95DownloadProgressEvent) {
        // Only the event whose identifier matches this page's bean is used; its progress, state,
        // uri and path are copied into the local bean before it is drawn again.
        if (bean != null && bean!!.identifier == event.identifier) {
            bean!!.downloadProgress = event.downloadProgress
            bean!!.downloadState = event.downloadState
            bean!!.contentUri = event.contentUri
            bean!!.path = event.path
            configViewStatus(bean!!)
            // Once the download completes, the controls are hidden through the shared LiveData.
            if (bean!!.downloadState == MediaBean.Complete) viewModel.controlsVisible.postValue(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95NetDisconnectEvent) {
        bean?.let {
            // For a matching identifier the event's bean is drawn, and the local bean is left
            // unchanged.
            if (it.identifier == event.bean.identifier) {
                configViewStatus(event.bean)
            } else if (it.downloadState != MediaBean.Complete) {
                it.downloadState = MediaBean.Error
                configViewStatus(it)
            }
        }
    }

    private fun configViewStatus(bean: MediaBean) {
        when (bean.downloadState) {
            MediaBean.Complete -> {
                // A completed bean with a null path changes nothing on screen.
                if (bean.path != null) {
                    viewBinding.preview.llPreview.setVisible(false)
                    viewBinding.include.llError.setVisible(false)
                    val degree = ImageUtils2.getExifRotation(bean.path!!)
                    Timber.e("degree $degree viewBinding.tiv.orientation ${viewBinding.tiv.orientation}")
                    viewBinding.tiv.setImage(ImageSource.uri(bean.path!!))
                    viewBinding.tiv.orientation = degree
                }
            }

            // Waiting and downloading both show the thumbnail with the current progress and hide
            // the error layout.
            MediaBean.Wait, MediaBean.Downloading -> {
                viewBinding.include.llError.setVisible(false)
                viewBinding.preview.llPreview.setVisible(true)
                GlideUtils.loadThumbnail(requireContext(), bean.thumbnailUrl, viewBinding.preview.ivPreview)
                viewBinding.preview.progressBar.setProgress(bean.downloadProgress)
            }

            MediaBean.Error -> {
                viewBinding.preview.llPreview.setVisible(false)
                viewBinding.include.llError.setVisible(true)
            }

            else -> Unit
        }
    }

    companion object {
        const val RESUME_POST_DELAY_TIME = 200L
        const val InvalidIndex = -1
        const val Completed = 100

        /**
         * The position is read back in onViewCreated under the same "Position" key.
         */
        fun newInstance(position: Int) = ContentImageO95Fragment().apply {
            arguments = Bundle().apply { putInt("Position", position) }
        }
    }
}
