/*
 * A pager page that shows one media item's video: it takes its MediaBean from the activity view
 * model's media list at the "Position" argument and shows a download preview with progress, an
 * error view, or the playable video, depending on the bean's download state. EventBus events for
 * download progress and network loss update the bean and redraw the page. When a download
 * completes while the page is resumed, onResume is re-run to set up and start the player. While
 * playing, a coroutine loop polls the player to move the seek bar, through this fragment's own
 * view model, and to update the time label; a seek-bar drag cancels the loop, seeks, and restarts
 * it on release.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.buildinfo.AppLog
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.videoeditor.databinding.ItemViewpagerMediaVideoDetailBinding
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.DownloadMediaProgressEvent
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.NetDisconnectEvent
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.customviews.videoseekbar.OnVideoSeekChangeListener
import com.lannerex.supervision.library.base.customviews.zoom.ZoomLayout
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.viewmodel.getViewModel
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.library.videoplayer.EmptyControlVideoView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

@ExperimentalCoroutinesApi
class VPVideoContentFragment : InjectionFragment(R.layout.item_viewpager_media_video_detail) {

    /**
     * Tag passed to AppLog when the first start attempt in onResume throws.
     */
    private val buglyTag = VPVideoContentFragment::class.java.simpleName

    private val viewBinding: ItemViewpagerMediaVideoDetailBinding by FragmentViewBindingDelegate(ItemViewpagerMediaVideoDetailBinding::class.java, this)
    /**
     * Scoped to the activity, unlike selfViewModel, which is scoped to this fragment; it holds the
     * media list, the sound flag, the loading flag and the video state that this page reads and
     * writes.
     */
    internal val viewModel by lazy { getViewModel(requireActivity(), MediaDetailFragmentViewModel::class.java)
    }
    private val selfViewModel by lazy {  getViewModel(this, VPVideoContentFragmentViewModel::class.java)  }
    /**
     * Read from the "Position" argument in onViewCreated; InvalidIndex (-1) means no item is
     * resolved and the page stays unconfigured.
     */
    private var position = InvalidIndex
    private var bean: MediaBean? = null
    /**
     * Set from the bean's path once the download is complete; it goes to the seek bar and into
     * every VideoState this page publishes.
     */
    private var videoPath = ""
    /**
     * The polling loop; every restart cancels the previous job first, so at most one loop started
     * here runs at a time.
     */
    private var progressJob: Job? = null

    /**
     * Lazy, so the wifi tip is turned off once, on first access, which must come after the view
     * binding exists.
     */
    internal val videoView: EmptyControlVideoView by lazy {
        viewBinding.baseVideoView.setNeedShowWifiTip(false)
        viewBinding.baseVideoView
    }
    private var lastState = -1;
    private var nowPlayerStatus = false

    /**
     * True only between onResume and onPause, so a finished download starts playback at once only
     * when the page is resumed.
     */
    private var isInOnResume = false;

    /**
     * Millisecond target computed while dragging; it is applied only when the drag finishes.
     */
    private var curProgressPosition = 0L;

    companion object {
        const val CURRENT_STATE_AUTO_COMPLETE = 6
        /**
         * Download progress value that, together with the Complete state, means the file is fully
         * downloaded.
         */
        const val Completed = 100
        const val second = 3000L;
        const val intervalTime = 300L;
        const val InvalidIndex = -1;
        const val updateInteval = 10L
        /**
         * Accepted seek scales in percent; anything outside, such as the default -1 passed from
         * onTouchDown, skips the seek.
         */
        val vaildRange = 0f..100.1f
        const val hundred = 100f
        const val seekBarHeight = 40f
        fun newInstance(position: Int): VPVideoContentFragment {
            val args = Bundle()
            args.putInt("Position", position)
            val fragment = VPVideoContentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onDestroyView unregisters and onViewCreated registers again if needed, so a view
        // recreated from the back stack still receives events.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadMediaProgressEvent) {
        val localBean = bean
        if (localBean != null && localBean.fileName == event.bean.fileName) {
            localBean.downloadState = event.bean.downloadState
            localBean.downloadProgress = event.bean.downloadProgress
            val progress = localBean.downloadProgress
            if (localBean.downloadState == MediaBean.Complete && progress == Completed) {
                localBean.path = event.bean.path
                event.bean.path?.let { videoPath = it }
                viewBinding.ivMuteToggle.setVisible(true)
                viewModel.ready.value = false
                // 更新后播放
                if (isInOnResume) {
                    onResume()
                }
            } else {
                viewBinding.ivMuteToggle.setVisible(false)
            }
            if (isVisible) {
                // fromOnEvent is true, so videoState is not reset to InvalidIndex here.
                configViewByBean(event.bean, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetDisconnectEvent) {
        val localBean = bean
        if (localBean != null) {
            if (localBean.fileName == event.bean.fileName) {
                configViewByBean(event.bean,true)
            } else if (localBean.downloadState != MediaBean.Complete) {
                localBean.downloadState = MediaBean.Error
                configViewByBean(localBean,true)
            }
        }
    }

    override fun needDefaultbackground(): Boolean {
        return false
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun rotateConfig() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("newConfig %s orientation %s", newConfig, resources.configuration.orientation)
        checkRotationConfigration();
    }

    /**
     * The landscape transition always goes to the folded state; barFold later switches between
     * folded and unfolded.
     */
    private fun checkRotationConfigration() {
        if(isLandScope()){
            viewBinding.WrapperRoot.transitionToState(R.id.vp_video_landscope_fold)

        }else{
            viewBinding.WrapperRoot.transitionToState(R.id.vp_video_portrait)
        }
    }

    /**
     * Complete needs a non-null path to show the video; Complete with a null path, or any state
     * outside these three branches, leaves the views as they were. Only the non-event call
     * (fromOnEvent false) publishes VideoState(InvalidIndex, path).
     */
    private fun configViewByBean(bean: MediaBean, fromOnEvent:Boolean) {
        val state = bean.downloadState
        if (state == MediaBean.Complete && bean.path != null) {
            viewBinding.ivMuteToggle.setVisible(true)
            Timber.e("configViewByBean : " + bean.downloadState + " -> " + bean.fileName + " " + bean.path + " ")
            viewBinding.preview.llPreview.setVisible(false)
            viewBinding.include.llError.setVisible(false)
            videoPath = bean.path!!
            // seekBarHeight is 40 dp, converted to pixels for the seek bar's frame strip.
            viewBinding.vsbar.setVideoPath(videoPath,AppUtils2.dpToPx(requireContext(), seekBarHeight))
            if(!fromOnEvent){
                viewModel.videoState.value=VideoState(InvalidIndex,videoPath)
            }
        } else if (state == MediaBean.Downloading || bean.downloadState == MediaBean.Wait) {
            viewBinding.ivMuteToggle.setVisible(false)
            Timber.e("configViewByBean : " + bean.downloadState + " -> " + bean.fileName + " " + bean.path + " ")
            viewBinding.include.llError.setVisible(false)
            viewBinding.preview.llPreview.setVisible(true)
            GlideUtils.loadThumbnail(requireContext(), bean.thumbnailUrl, viewBinding.preview.ivPreview)
            viewBinding.preview.progressBar.setProgress(bean.downloadProgress)
        } else if (state == MediaBean.Error) {
            viewBinding.ivMuteToggle.setVisible(false)
            Timber.e("configViewByBean : " + bean.downloadState + " -> " + bean.fileName + " " + bean.path + " ")
            viewBinding.preview.llPreview.setVisible(false)
            viewBinding.include.llError.setVisible(true)
        }
    }

    private fun initListener() {
        viewBinding.baseVideoViewWrapper.setZoomLayoutGestureListener(object :ZoomLayout.ZoomLayoutGestureListener{
            override fun onScrollBegin() {
                Timber.d("onScrollBegin")
            }

            override fun onSingleTap() {
                // Only a single tap in landscape does anything: it flips barFold, and the observer
                // in subscribeUI runs the transition. The cast throws if barFold holds null.
                if(isLandScope()){
                    MediaDetailFragment.barFold.value=!(MediaDetailFragment.barFold.value as Boolean)
                }
            }

            override fun onScaleGestureBegin() {
                Timber.d("onScaleGestureBegin")
            }

            override fun onDoubleTap() {
                Timber.d("onDoubleTap")
            }

        })
    }

    @ExperimentalCoroutinesApi
    private fun subscribeUI() {
        videoView.setStateUiListener {
            // After auto-complete with nothing playing, loading is set false, so a later drag
            // release pauses instead of resuming.
            if (it == CURRENT_STATE_AUTO_COMPLETE  && !videoView.isPlaying) {
                viewModel.loading.value = false
            }
            lastState = it
        }

        // throttleFirst drops taps within 300 ms. A selected toggle means sound on, and
        // viewModel.playing stores that sound-on flag, which play and onResume read to set mute.
        viewBinding.ivMuteToggle.clicks().throttleFirst(intervalTime).onEach {
            if (videoView.visibility == View.VISIBLE) {
                viewBinding.ivMuteToggle.isSelected = !viewBinding.ivMuteToggle.isSelected
                if (viewBinding.ivMuteToggle.isSelected) {
                    videoView.setMute(false)
                    viewModel.playing.value = true
                } else {
                    videoView.setMute(true)
                    viewModel.playing.value = false
                }
                val eventKey = if (viewBinding.ivMuteToggle.isSelected) {
                    "EventKey_SV1_CANCEL_MUTE"
                } else {
                    "EventKey_SV1_MUTE"
                }
                StatisticTracker.recordEvent(eventKey)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewBinding.vsbar.setOnSeekChange(object : OnVideoSeekChangeListener {
            // scale is a percent: a 60000 ms video dragged to 25 gives curProgressPosition 15000.
            override fun onScrollChanged(scale: Float) {
                updateSeekBarProgress(true, scale)
                curProgressPosition = (videoView.duration * scale / 100f).toLong()
            }

            override fun onScrollFinished() {
                Timber.e("updateSeekBarProgress : onSeekEnd  ")
                // This restarts the polling loop before the seek is applied.
                updateSeekBarProgress(false)
                // A null loading value returns before any seek. If loading is true, playback
                // resumes and then seeks; otherwise the player stays paused at the target.
                if (viewModel.loading.value ?: return) {
                    videoView.resumeStart()
                    videoView.seekTo(curProgressPosition)
                } else {
                    videoView.pause()
                    videoView.seekTo(curProgressPosition)
                }
            }

            override fun onTouchDown() {
                Timber.e("updateSeekBarProgress : onSeekStart  ")
                val pos = videoView.currentPosition
                val duration = videoView.duration
                Timber.d("onSeekStart  videoView.currentPosition %s  videoView.duration %s bean?.path %s", pos, duration,bean?.path)
                nowPlayerStatus = videoView.isPlaying
                updateSeekBarProgress(true)
            }

        })
        selfViewModel.progressLiveData.observe(viewLifecycleOwner){
            viewBinding.vsbar.setCurrentScale(it)
        }
        // In portrait the value is ignored; in landscape, true unfolds and false folds.
        MediaDetailFragment.barFold.observe(viewLifecycleOwner){
            if(isLandScope()){
                viewBinding.WrapperRoot.transitionToState(if (it) {
                    R.id.vp_video_landscope_unfold
                } else {
                    R.id.vp_video_landscope_fold
                })
            }
        }
    }

    internal fun updateSeekBar() {
        // Percent of duration, e.g. 15000 of 60000 gives 25. A zero duration makes the float
        // division give NaN or infinity.
        val scale = videoView.currentPosition * 1.0f * 100f / videoView.duration
        selfViewModel.progressLiveData.postValue(scale)
    }

    /**
     * When touched, it cancels the loop, seeks to a valid scale (pausing first if playing) and
     * refreshes the bar and time. The refresh is skipped while the position is still 0, unless
     * scale is exactly 0, so an unmoved player does not pull the bar back to the start.
     */
    private fun updateSeekBarProgress(isTouched: Boolean, scale: Float = -1f) {
        if (isTouched) {
            progressJob?.cancel()
            if (scale in vaildRange) {
                val seekTo = (videoView.duration * scale / hundred).toLong()
                if (videoView.isPlaying) {
                    videoView.pause()
                }
                videoView.seekTo(seekTo)
            }
            if (scale == 0f || videoView.currentPosition != 0L) {
                updateSeekBar()
                updateTimeProgress()
            }
        } else {
            progressJob?.cancel()
            // Refresh the seek bar and time label while playing until the job is cancelled
            progressJob = launch {
                do {
                    val isMoovLarge = scale == 0f || videoView.currentPosition != 0L
                    if (videoView.isPlaying && isMoovLarge) {
                        updateSeekBar()
                        updateTimeProgress()
                    }
                    delay(updateInteval)
                } while (isActive)
            }
        }
    }


    internal fun updateTimeProgress() {
        // currentPosition is in milliseconds; TimeUtils2 picks the display format.
        viewBinding.tvProgress.text = TimeUtils2.formatDurationAuto(videoView.currentPosition)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        checkRotationConfigration()
        // The cast throws if the activity view model's playing value is null.
        viewBinding.ivMuteToggle.isSelected = viewModel.playing.value as Boolean
        val args = arguments
        if (args != null) {
            position = args.getInt("Position", InvalidIndex)
            if (position != InvalidIndex) {
                val list = viewModel.mediaList.value
                // The index must be inside the list, and the element itself may be null; either
                // case leaves bean null, and every playback path then does nothing.
                if (list != null && list.size > position) {
                    val item = list[position]
                    bean = item
                    if (item != null) {
                        Timber.d("bean %s", item)
                        configViewByBean(item,false)
                    }
                }
            }
        }
        subscribeUI()
        initListener()
        // This sets the player manager through a static factory call, not a per-view setting.
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        val localBean = bean
        // The polling job is cancelled only for completed beans, the only case in which onResume
        // starts it.
        if (localBean != null && localBean.downloadState == MediaBean.Complete) {
            progressJob?.cancel()
            Timber.e("VPVideoContentFragment viewModel.playLiveData videoFragment")
        }
        super.onDestroyView()
    }

    override fun onPause() {
        Timber.e("currentPosition onPause videoPath : $videoPath")
        val localBean = bean
        // For a playable item the player is released rather than paused, and VideoState(0, path)
        // is published. onResume therefore has to call setUp again before starting.
        if (localBean != null && localBean.downloadState == MediaBean.Complete) {
            videoView.release()
            viewModel.loading.value=false
            viewModel.videoState.value = VideoState(0, videoPath)
            progressJob?.cancel()
        }
        // Cleared for every bean, so download events arriving while paused do not start playback.
        isInOnResume = false;
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        isInOnResume = true;
        Timber.d("muteToggleState.value  onResume ${ viewModel.playing.value }")
        val localBean = bean
        if (localBean != null && localBean.downloadState == MediaBean.Complete) {
            viewBinding.ivMuteToggle.setVisible(true)
            viewBinding.ivMuteToggle.isSelected = viewModel.playing.value as Boolean
            // Releases all players before setUp, so the video of the previous page stops before
            // this one starts.
            videoView.releaseAllVideo()
            videoView.setUp(bean?.path, true, "")
            // If start throws, it is logged and tried once more; a second failure is not caught
            // and propagates out of onResume.
            try {
                videoView.start()
                Timber.d("播放的视频路径 %s", bean?.path)
            } catch (e: Exception) {
                AppLog.info(buglyTag, e.toStackTraceString())
                Timber.e(e.toStackTraceString())
                videoView.start()
                Timber.d("异常的时候再试一次 播放的视频路径 %s", bean?.path)
            }
            // Mute follows the stored sound flag, then loading is set true, the polling loop
            // starts, and VideoState(1, path) is published.
            videoView.setMute(!(viewModel.playing.value as Boolean))
            viewModel.loading.value = true
            updateSeekBarProgress(false)
            viewModel.videoState.value = VideoState(1, videoPath)
        }
    }

    /**
     * Starts without calling setUp, so it depends on onResume having set the player up; it then
     * reapplies the stored mute state.
     */
    fun play() {
        videoView.start()
        videoView.setMute(!(viewModel.playing.value as Boolean))
    }

    fun pause() {
        videoView.pause()
    }
}
