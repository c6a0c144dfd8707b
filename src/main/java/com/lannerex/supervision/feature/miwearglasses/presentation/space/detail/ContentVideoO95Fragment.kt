/*
 * Plays one video page inside a pager of media items: the page index comes from the fragment
 * arguments, and its MediaBean is read from a view model scoped to the activity and shared by all
 * pages. The view is set up from the bean's download and processing state. Playback starts only
 * when the view model's currentIndex equals this page's index and the bean is fully downloaded,
 * and resetAndPlay then tears down the GSY player, sets it up again and starts it after short
 * delays. Player state callbacks mark the player prepared, enable the seek bar and apply any seek
 * stored in pendingSeekPositionMs before preparation. EventBus events for download progress,
 * processing results and disconnection change the shared bean in place and refresh the UI, and a
 * processed file can replace the playing one while keeping progressPosition. onCreate picks the
 * player engine and the media-codec flag by device model, before any view exists.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer as GSYVideoView
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.databinding.ItemViewpagerMediaVideoDetailO95Binding
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DownloadProgressEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95NetDisconnectEvent
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.rootCause
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.customviews.videoseekbar.OnVideoSeekChangeListener
import com.lannerex.supervision.library.base.customviews.zoom.ZoomLayout
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.viewmodel.getViewModel
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.O95Statistic
import com.lannerex.supervision.library.videoplayer.EmptyControlVideoView
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import process.event.O95ProcessEvent
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/** 单个ViewPage视频播放 */
@ExperimentalCoroutinesApi
class ContentVideoO95Fragment() : InjectionFragment(R.layout.item_viewpager_media_video_detail_o95) {
    //当前页面
    internal var position: Int = InvalidIndex

    /**
     * Path handed to the player; set by getVideoPath in configViewByBean once the bean is
     * complete, and replaced by playVideoFrom when a processed file arrives.
     */
    internal var videoPath: String = ""
    /**
     * Becomes true when the player first reports PLAYING, or PAUSE with a known duration, and
     * false on every new setup; seeks and the seek bar are gated on it.
     */
    private var isPrepared = false
    /**
     * Player state captured when a drag on the seek bar starts, so onScrollFinished resumes
     * playback only if the video was playing before the drag.
     */
    private var nowPlayerStatus: Int = -1
    /**
     * Set when buffering starts; if the next reported state is PAUSE, the pause branch restarts
     * playback and clears this flag.
     */
    private var isBuffering = false
    /**
     * Seek target in ms that waits for the player to be prepared; -1 means none.
     * handlePendingSeekRequest consumes it once, on the next PLAYING state.
     */
    internal var pendingSeekPositionMs: Long = -1L
    /**
     * Time of the last seek that safeSeekTo actually applied, used for its own 200 ms throttle.
     */
    private var lastUpdateTime = 0L
    /**
     * Time of the last seek launched while dragging, used by the throttle in onScrollChanged.
     */
    private var lastSeekTime = 0L
    /**
     * Last position in ms chosen by dragging or passed to playVideoFrom; reset to 0 by
     * resetAndPlay and on completion. playVideo uses it to choose between a full restart and a
     * plain resume.
     */
    internal var progressPosition: Long = 0L

    /**
     * True only after a pause from the toggle button; onResume then leaves the player paused.
     * Cleared when the player reports PLAYING and in onDestroyView.
     */
    internal var isUserPaused = false
    /**
     * True from onResume until onPause; download and processing events start playback only while
     * it is true.
     */
    internal var isInOnResume = false
    /**
     * Set when a download finishes while the page is not resumed; onResume clears it and calls
     * resetAndPlay instead of a plain resume.
     */
    internal var isDownloadCompletedWhenInBackground = false
    /**
     * Set in onCreate and passed to the timed statistic report in onStop.
     */
    private var enterTime = 0L
    override fun needDefaultbackground() = false
    /**
     * Chosen in onCreate from the disable_media_code device list and passed to every start call on
     * the player.
     */
    internal var isDisableMediaCodec: Boolean = false

    //存储使用的bean
    private var bean: MediaBean? = null

    internal val viewBinding by FragmentViewBindingDelegate(ItemViewpagerMediaVideoDetailO95Binding::class.java, this)
    /**
     * Obtained from the hosting activity, so every page in the pager shares mediaList,
     * currentIndex, mute, playing and scroll state.
     */
    internal val viewModel: MediaDetailO95FragmentViewModel by lazy {
        getViewModel(requireActivity(), MediaDetailO95FragmentViewModel::class.java)
    }
    /**
     * Path currently set up in the player; resetAndPlay clears it before tearing down and sets it
     * again only after start, so an empty value means a reset is under way.
     */
    private var currentVideoPath: String = ""
    /**
     * Last state reported by the player's state listener, -1 before any report; playVideo treats
     * -1 or AUTO_COMPLETE as a request that may need a full reset.
     */
    private var lastState = -1

    /**
     * Bound lazily from the view binding, so the first access must come after the view is created;
     * the Wi-Fi tip is turned off once, on that first access.
     */
    internal val videoView: EmptyControlVideoView by lazy {
        viewBinding.baseVideoView.apply {
            setNeedShowWifiTip(false)
        }
    }


    /**
     * Only onScrollEnd acts; the other callbacks just log.
     */
    private val mZoomLayoutGestureListener = object : ZoomLayout.ZoomLayoutGestureListener {

        override fun onDoubleTap() {
            Timber.d("onDoubleTap")
        }

        override fun onSingleTap() {
            Timber.d("onSingleTap")
        }

        override fun onScaleGestureBegin() {
            Timber.d("onScaleGestureBegin")
        }

        override fun onScrollBegin() {
            Timber.d("onScrollBegin")
        }

        override fun onScrollEnd() {
            // In landscape, flipping scrollEnabled triggers its observer in subscribeUI, which
            // moves WrapperRoot between the folded and unfolded landscape states.
            if (isLandScope()) {
                viewModel.scrollEnabled.value = !viewModel.scrollEnabled.value!!
            }
        }

    }

    /**
     * Left empty; orientation changes are applied by checkRotationConfiguration from
     * onConfigurationChanged, onResume and onViewCreated.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun rotateConfig() {
        // 不处理旋转
    }


    /**
     * Reads the page index, loads the bean and configures the view, then installs the selection
     * observers, player listeners and UI listeners in that order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if a subscriber registers twice, and onCreate already registers; the
        // check lets the view be recreated after onDestroyView has unregistered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        checkRotationConfiguration()
        if (isAdded) {
            //获取传值
            val arguments = arguments
            arguments?.run {
                // Written by newInstance; if it is missing the index stays InvalidIndex and every
                // observer below returns early.
                position = getInt("Position", InvalidIndex)
                if (position != InvalidIndex) {
                    viewModel.mediaList.value?.run {
                        // Bounds check on the shared list; the entry itself may be null, which
                        // bean?.let skips.
                        if (this.size > position) {
                            val bean = this[position]
                            this@ContentVideoO95Fragment.bean = bean
                            bean?.let {
                                Timber.d("bean %s", it)
                                // fromOnEvent is false here, so configViewByBean also publishes
                                // videoState -1 and loads the seek bar preview.
                                configViewByBean(it, false)
                            }

                        }
                    }
                }
            }
            // 监听当前index变化 设置播放状态
            viewModel.currentIndex.observe(viewLifecycleOwner) {
                // Every page observes the same currentIndex; only the page whose index matches
                // starts playback.
                if (position == InvalidIndex) return@observe
                if (it != null && it == position) {
                    // 选中
                    Timber.d("当前页面${position}被选中，准备播放 $videoPath")
                    updateSeekBar(0L)
                    // 加载缩略图
                    loadVideoThumbnailWithCache()
                    // Releases the player held by the global manager first, so whatever another
                    // page was playing stops before this page starts.
                    GSYVideoManager.instance().releaseMediaPlayer()
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // resetAndPlay suspends for its delays, hence the coroutine; it returns at
                        // once if the bean is not fully downloaded.
                        resetAndPlay(videoPath)
                    }
                }
            }
            // ViewPager页面被滑出时 显示封面并更新状态
            viewModel.totalCount.observe(viewLifecycleOwner) {
                // When totalCount equals this page's index, the page is treated as slid out: the
                // cover is shown, videoState is posted with state 2, and the mute state is copied
                // with state 2; postValue delivers these later on the main thread.
                if (position == InvalidIndex) return@observe
                if (it != null && it == position) {
                    Timber.d("当前页面${position}被滑出，释放资源")
                    loadVideoThumbnailWithCache()
                    viewModel.videoState.postValue(VideoState(2, ""))
                    viewModel.muteToggle.value?.let { muteState ->
                        viewModel.muteToggle.postValue(muteState.copy(state = 2))
                    }
                }
            }
            // Listeners are installed after the bean is configured, so the first player callbacks
            // see videoPath already set.
            subscribeUI()
            initListener()
        }
    }

    /**
     * 检查横竖旋转配置并应用UI设置
     */
    private fun checkRotationConfiguration() {
        // 判断当前是否为横屏状态
        if (isLandScope()) {
            //横屏
            viewBinding.ivPlayToggle222.alpha = 0f
            // In landscape the toggle is hidden and made unclickable but stays in the layout; the
            // folded landscape state is used until scrollEnabled asks for unfold.
            viewBinding.ivPlayToggle222.isClickable = false
            viewBinding.WrapperRoot.transitionToState(R.id.vp_video_landscope_fold)
        } else {
            //竖屏
            Timber.e("isLandScope:no")
            viewBinding.ivPlayToggle222.alpha = 1f
            viewBinding.ivPlayToggle222.isClickable = true
            viewBinding.WrapperRoot.transitionToState(R.id.vp_video_portrait)
        }
    }
    /**
     * Reapplies the orientation layout, since rotateConfig does nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("newConfig %s orientation %s", newConfig, resources.configuration.orientation)
        checkRotationConfiguration()
    }

    /**
     * Picks the playback engine before any view or player exists: a device model listed in
     * R.array.ijk_player gets IJK, any other gets Exo2. PlayerFactory holds it statically, so the
     * choice applies to players created afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val playerManager =
            context?.resources?.getStringArray(R.array.ijk_player)
        val deviceModel = FileAndDirUtils.getDeviceModel()
        if (playerManager?.contains(deviceModel) == true) {
            // 使用 IJK 播放器
            PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        } else {
            PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        }
        val disableMediaCode =
            context?.resources?.getStringArray(R.array.disable_media_code)
        Timber.d("deviceModel :$deviceModel")
        // A model listed in R.array.disable_media_code sets the flag that every start call
        // receives.
        if (disableMediaCode?.contains(deviceModel) == true) {
            isDisableMediaCodec = true
        } else {
            isDisableMediaCodec = false
        }
        enterTime = System.currentTimeMillis()
        EventBus.getDefault().register(this)
    }

    /**
     * Detaches everything this page attached to shared objects, namely the event bus, the player's
     * progress updates and listener, and the gesture listener, before the view goes away.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        bean?.let {
            if (it.downloadState == MediaBean.Complete) {
                Timber.e("VPVideoContentFragment viewModel.playLiveData videoFragment")
            }
        }
        // 清理用户暂停状态
        isUserPaused = false
        
        // 取消播放器的进度更新
        videoView.cancelProgress()
        
        // 移除进度监听
        videoView.setGSYVideoProgressListener(null)
        
        // 清理手势监听
        viewBinding.baseVideoViewWrapper.setZoomLayoutGestureListener(null)
        
        // Cancels the fragment-level lifecycleScope; the launches in this class use
        // viewLifecycleOwner's scope, which ends with the view.
        lifecycleScope.cancel()
        super.onDestroyView()
    }

    /**
     * Pauses only a downloaded video that is playing and only when this page is still the current
     * index, or no index is set. If currentIndex already points to another page, the swipe is
     * logged and stopping is left to the newly selected page's release call.
     */
    override fun onPause() {
        Timber.e("currentPosition onPause videoPath : $videoPath")
        isInOnResume = false
        if (bean?.downloadState == MediaBean.Complete && videoView.isPlaying) {
            if (viewModel.currentIndex.value != null && viewModel.currentIndex.value != position) {
                Timber.i("当前页面${position}，onPause（ViewPager滑动）")
            } else {
                //暂停视频
                pauseVideo()
                Timber.i("当前页面${position}，onPause（应用进入后台）")
            }
        }
        super.onPause()
    }

    /**
     * Reapplies orientation, then resumes in this order: a download finished in the background
     * gets a full reset, a user pause is respected, and otherwise a paused player is started
     * again.
     */
    override fun onResume() {
        super.onResume()
        isInOnResume = true
        checkRotationConfiguration()
        Timber.d("muteToggleState.value  onResume ${currentVideoPath == videoPath}")
        logPlayerState(videoView.currentState)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // 检查应用进入后台时下载完成的标志
            if (isDownloadCompletedWhenInBackground) {
                Timber.i("onResume resetAndPlay isDownloadCompletedWhenInBackground")
                isDownloadCompletedWhenInBackground = false
                resetAndPlay(videoPath)
            } else if (isUserPaused) {
            } else {
                // 在 onResume 中尝试恢复播放
                if (videoView.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                    playVideo()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Reports a timed statistic measured from enterTime each time the fragment stops.
        O95Statistic.reportTimedEvent("Photo_Video_Manage_Time","1676.0.0.0.43045",true,enterTime)
    }

    /**
     * Keeps the cover image visible until playback is past 100 ms and actually PLAYING, so the
     * thumbnail is not hidden before frames show; every tick also syncs the seek bar.
     */
    private val mGYSVideoProcessListener = GSYVideoProgressListener { totalDuration, secProgress, currentPosition, duration ->
        if (!isAdded || view == null) return@GSYVideoProgressListener // 加了防空策略，避免onDestdroy之后更多waning
        Timber.i("setGSYVideoProgressListener progress $totalDuration secProgress $secProgress currentPosition $currentPosition duration ${duration}")
        if (currentPosition > 100 && videoView.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            viewBinding.preview.llPreview.setVisible(false)
        }
        updateSeekBar(currentPosition.toLong())
    }


    /**
     * Maps a player state to a localized label used only in the log line.
     */
    internal fun logPlayerState(state: Int) {
        val stateDescription = when (state) {
            GSYVideoView.CURRENT_STATE_NORMAL -> getString(R.string.player_state_normal)
            GSYVideoView.CURRENT_STATE_PREPAREING -> getString(R.string.player_state_preparing)
            GSYVideoView.CURRENT_STATE_PLAYING -> getString(R.string.player_state_playing)
            GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START -> getString(R.string.player_state_buffering)
            GSYVideoView.CURRENT_STATE_PAUSE -> getString(R.string.player_state_pause)
            GSYVideoView.CURRENT_STATE_AUTO_COMPLETE -> getString(R.string.player_state_auto_complete)
            GSYVideoView.CURRENT_STATE_ERROR -> getString(R.string.player_state_error)
            else -> getString(R.string.player_state_unknown)
        }
        Timber.d("页面${position},播放器状态: $state ($stateDescription)")
    }

    /**
     * 从指定位置播放指定路径的视频
     */
    internal fun playVideoFrom(targetPath: String, positionMs: Long) {
        // Switches to another file with a full stop, release and setup. A positive positionMs is
        // parked in pendingSeekPositionMs and applied once PLAYING is reported; zero or less
        // resets the bar to 0. Example: positionMs 5000 on a 12000 ms file gives pending 5000,
        // then seekTo(5000) after PLAYING.
        Timber.d("playVideoFrom: Path: $targetPath, Position: $positionMs ms")
        videoPath = targetPath
        currentVideoPath = targetPath
        progressPosition = positionMs
        // Marks the player unprepared and locks the seek bar until the new source reports PLAYING.
        isPrepared = false
        viewBinding.vsbar.isEnabled = false
        videoView.apply {
            // 停止与释放
            stop()
            release()
            setUp(targetPath, true, "")
            try {
                pendingSeekPositionMs = if (positionMs > 0) positionMs else -1L
                if (positionMs <= 0) updateSeekBar(0L)
                start(isDisableMediaCodec)
                // The mute flag comes from the shared muteToggle; with no value the video plays
                // unmuted.
                val isMute = viewModel.muteToggle.value?.isOpen ?: false
                setMute(isMute)

                // 更新状态
                viewModel.playing.value = true
                // Publishes state 1 with the new path, and the toggle shows the playing look.
                viewModel.videoState.value = VideoState(1, targetPath)
                viewBinding.ivPlayToggle222.isSelected = true
            } catch (e: Exception) {
                Timber.e(e.rootCause(), "Error for path: $targetPath")
            }
        }
    }

    /**
     * 重置播放器并播放视频
     */
    internal suspend fun resetAndPlay(path: String) {
        // Does nothing unless the bean is fully downloaded; a null bean also returns here.
        val downloadState = bean?.downloadState
        if (downloadState != MediaBean.Complete) {
            return
        }
        // Clears preparation, the seek bar, currentVideoPath and progressPosition first, so
        // listeners running during the reset see a fresh, unprepared player.
        isPrepared = false
        viewBinding.vsbar.isEnabled = false
        currentVideoPath = ""
        progressPosition = 0L

        // 先停止当前播放
        videoView.stop()
        videoView.release()
        // Also releases every other video in the global manager, not only this view.
        videoView.releaseAllVideo()
        updateSeekBar(0)
        Timber.i("播放状态重置成功")
        // The two 200 ms pauses separate teardown, setup and start; because this is a suspend
        // function, cancelling the calling scope stops the sequence between steps.
        delay(200) // 添加延迟

        // 初始化播放器
        videoView.setUp(path, true, "")
        val isMuteState = viewModel.muteToggle.value
        val isMute = isMuteState?.isOpen ?: false
        videoView.setMute(isMute)
        Timber.i("播放器初始化成功：$path")
        delay(200) // 添加延迟

        // 开始播放
        videoView.start(isDisableMediaCodec)
        // Mute is set before and after start so that the muteToggle state also holds for the newly
        // started stream.
        videoView.setMute(isMute) // 再次确保静音状态
        Timber.i("resetAndPlay 开始播放：$path")

        // 更新状态
        viewModel.playing.value = true
        viewModel.videoState.value = VideoState(1, path)
        viewBinding.ivPlayToggle222.isSelected = true
        // The mute state is kept but republished with state 1, in contrast to the state 2 posted
        // when the page slides out.
        isMuteState?.let {
            viewModel.muteToggle.value = it.copy(state = 1)
        }

        // Set last, so currentVideoPath equals path only after the whole sequence has run.
        currentVideoPath = path
        Timber.i("播放器UI状态更新完成")
    }

    /**
     * 安全地执行seekTo操作，避免快速拖拽时的频繁更新
     */
    internal fun safeSeekTo(targetPosition: Long) {
        // Throttles seeks to one per SEEK_CHANGE_INTERVAL: calls at 1000, 1150 and 1210 ms apply
        // the first and third and drop the second without storing it. Before preparation the
        // target is stored as pending instead, and the timer is not updated.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastUpdateTime < SEEK_CHANGE_INTERVAL) {
            Timber.d("updateSeekBar too much!")
            return
        }
        val totalDuration = videoView.duration
        if (isPrepared && totalDuration > 0) {
            // Clamps to the playable range: with a duration of 10000, a target of 12000 becomes
            // 9999 and -50 becomes 0.
            val safeTarget = targetPosition.coerceIn(0L, max(0L, totalDuration - 1L))
            videoView.seekTo(safeTarget)
            updateSeekBar(safeTarget)
            lastUpdateTime = currentTime
        } else {
            pendingSeekPositionMs = targetPosition
        }
    }

    // 订阅和监听UI
    private fun subscribeUI() {
        // Installs the progress listener, the state listener that drives preparation and pending
        // seeks, the throttled play toggle, the seek bar callbacks and the view model observers.
        videoView.setGSYVideoProgressListener(mGYSVideoProcessListener)
        videoView.setStateUiListener { state ->
            if (!isAdded || view == null) return@setStateUiListener
            logPlayerState(state)
            if (lastState != state) {
                lastState = state
            }
            // States not listed here, such as NORMAL, are only logged.
            when (state) {
                GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START -> {
                    // 正在缓冲
                    isBuffering = true
                }

                GSYVideoView.CURRENT_STATE_PREPAREING -> {
                    isPrepared = false
                    // 准备中
                    viewBinding.vsbar.isEnabled = false
                }

                GSYVideoView.CURRENT_STATE_PLAYING -> {
                    // 播放中
                    // 标记播放器已准备好并启用进度条
                    if (!isPrepared) {
                        isPrepared = true
                        viewBinding.vsbar.isEnabled = true
                    }
                    // 播放中时重置用户暂停状态
                    isUserPaused = false
                    // A seek requested before preparation is applied now that the duration is
                    // known.
                    handlePendingSeekRequest()
                }

                // The bar is shown full, and progressPosition returns to 0, so with lastState now
                // AUTO_COMPLETE the next playVideo goes through resetAndPlay.
                GSYVideoView.CURRENT_STATE_AUTO_COMPLETE -> {
                    // 播放完成
                    updateSeekBar(videoView.duration.toLong())
                    progressPosition = 0L
                    viewModel.playing.value = false
                }

                GSYVideoView.CURRENT_STATE_PAUSE -> {
                    // A pause reported with a known duration also counts as prepared, for when a
                    // pause comes before any PLAYING report.
                    if (!isPrepared && videoView.duration > 0) {
                        isPrepared = true
                        viewBinding.vsbar.isEnabled = true
                    }
                    viewBinding.ivPlayToggle222.isSelected = false
                    // 暂停状态
                    if (isBuffering) {
                        Timber.d("Player: 缓冲完成并已暂停")
                        isBuffering = false
                        videoView.start(isDisableMediaCodec)
                        viewBinding.ivPlayToggle222.isSelected = true
                    }
                }
                
                GSYVideoView.CURRENT_STATE_ERROR -> {
                    // 播放错误
                    Timber.i("CURRENT_STATE_ERROR")
                }
            }
        }
        // Clicks are throttled to intervalTime (300 ms) and ignored until the bean is downloaded;
        // any state other than PLAYING, including ERROR or AUTO_COMPLETE, leads to playVideo.
        viewBinding.ivPlayToggle222.clicks().throttleFirst(intervalTime).onEach {
            // 播放与暂停切换
            val currentState = videoView.currentState
            bean?.let {
                if (it.downloadState == MediaBean.Complete) {
                    if (currentState != GSYVideoView.CURRENT_STATE_PLAYING ) {
                        // 当现在的播放状态不是播放时
                        playVideo()
                    } else {
                        // 当现在的播放状态是播放时就暂停
                        pauseVideo()
                        // Only a pause from this button sets isUserPaused, and that flag stops
                        // onResume from restarting.
                        isUserPaused = true
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewBinding.vsbar.setOnSeekChange(object : OnVideoSeekChangeListener {
            // Records the state before the drag; a prepared, playing video is paused so frames do
            // not jump while dragging.
            override fun onTouchDown() {
                if (!isAdded || view == null) return
                Timber.e("updateSeekBarProgress : onSeekStart  ")
                val currentPosition = videoView.currentPosition
                val duration = videoView.duration
                Timber.d("onSeekStart  videoView.currentPosition %s  videoView.duration %s bean?.path %s", currentPosition, duration, bean?.path)
                nowPlayerStatus = videoView.currentState
                // 如果播放器未准备好，暂时不处理seek开始时的暂停逻辑，等待播放器准备好
                if (!isPrepared) {
                    return
                }
                // 播放器已准备好，播放中则暂停
                if (videoView.currentState == GSYVideoView.CURRENT_STATE_PLAYING ) {
                    pauseVideo()
                }

            }

            // The progress value runs from 0 to 100: with a duration of 60000, progress 25 gives
            // 15000 ms. Seeks launch at most once per 200 ms here, and safeSeekTo applies its own
            // 200 ms gate, keyed to lastUpdateTime.
            override fun onScrollChanged(progress: Float) {
                if (progress in vaildRange) {
                    val totalDuration = videoView.duration
                    progressPosition = if (totalDuration > 0) {
                        (totalDuration * progress / hundred).toLong()
                    } else 0L

                    // 如果播放器未准备好，只更新时间显示，不进行seekTo操作
                    if (!isPrepared) {
                        // Before preparation only the time label follows the finger;
                        // onScrollFinished stores the final value as pending.
                        viewBinding.tvProgress.text = TimeUtils2.formatDurationAuto(progressPosition)
                        return
                    }
                    val currentTime = System.currentTimeMillis()
                    
                    // 节流：限制 seekTo 的频率
                    if (currentTime - lastSeekTime >= SEEK_CHANGE_INTERVAL) {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            safeSeekTo(progressPosition)
                        }
                        lastSeekTime = currentTime
                        Timber.d("onSeekChange : $progress seekTo $progressPosition (节流更新)")
                    }
                    
                    // 更新时间显示
                    val visualTime = TimeUtils2.formatDurationAuto(progressPosition)
                    viewBinding.tvProgress.text = visualTime
                    Timber.d("onSeekChange : $progress seekTo $progressPosition")
                }
            }

            // The final seek is not throttled, so the player always lands exactly where the drag
            // ended; playback resumes if it was playing at touch down.
            override fun onScrollFinished() {
                if (!isAdded || view == null) return
                // seek 结束
                if (!isPrepared) {
                    // 如果播放器未准备好，保存进度位置，等待播放器准备好后再处理
                    pendingSeekPositionMs = progressPosition
                    return
                }
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    videoView.seekTo(progressPosition)
                    updateSeekBar(progressPosition)
                    // 拖动前在播放则继续播放
                    if (nowPlayerStatus == GSYVideoView.CURRENT_STATE_PLAYING) {
                        playVideo()
                    }
                }
            }
        })

        // A progress value in the shared view model also drives the seek bar position.
        viewModel.progress.observe(viewLifecycleOwner) { progress ->
            viewBinding.vsbar.currentScale = progress
        }
        // Applies the fold or unfold layout only in landscape; in portrait the value is stored and
        // has no effect.
        viewModel.scrollEnabled.observe(viewLifecycleOwner) { unfold ->
            if (isLandScope()) {
                viewBinding.WrapperRoot.transitionToState(
                    if (unfold) R.id.vp_video_landscope_unfold else R.id.vp_video_landscope_fold
                )
            }
        }

    }

    /**
     * The shared playing flag drives the toggle's selected look, and the zoom wrapper receives the
     * gesture listener.
     */
    private fun initListener() {

        viewModel.playing.observe(viewLifecycleOwner) {
            viewBinding.ivPlayToggle222.isSelected = it
        }
        viewBinding.baseVideoViewWrapper.setZoomLayoutGestureListener(mZoomLayoutGestureListener)
    }

    //播放与暂停
    fun pauseVideo() {
        // Pauses without touching isUserPaused or the view model; callers decide whether the pause
        // came from the user.
        videoView.pause()
        Timber.d("pause called")
    }

    /**
     * A replay after completion, or a first play (lastState -1), restarts from scratch when
     * progressPosition is 0 or within 100 ms of the end; otherwise start simply resumes. Example:
     * lastState AUTO_COMPLETE with progressPosition 0 loads the cover and calls resetAndPlay,
     * which also publishes playing and videoState.
     */
    fun playVideo() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val isReplayRequest = lastState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE
            val isMute = viewModel.muteToggle.value?.isOpen ?: false
            Timber.d("play called isReplayRequest:$lastState, isMute:$isMute")
            // 当从播放完成状态点击播放时 先释放播放器再重新初始化播放
            if (isReplayRequest || lastState == -1) {
                Timber.d("isReplayRequest:$lastState $progressPosition")
                // Example: with a duration of 60000, a progressPosition of 59950 is past 59900 and
                // counts as the end, so playback resets.
                if (progressPosition == 0L || progressPosition > videoView.duration - 100) {
                    loadVideoThumbnailWithCache()
                    resetAndPlay(videoPath)
                } else {
                    // 恢复之前的播放位置
                    videoView.start(isDisableMediaCodec)
                }
            } else {
                videoView.start(isDisableMediaCodec)
                viewModel.videoState.value = VideoState(1, videoPath)
                // 更新播放状态
                viewModel.playing.value = true
            }
            // Runs after either branch, including after resetAndPlay has finished suspending, so
            // the current mute setting is applied last.
            videoView.setMute(isMute)
        }

    }

    // 静音状态触发更新

    fun toSetMute(isMute: Boolean) {
        // Applies mute directly to the player; the shared muteToggle is not changed here.
        Timber.e("toSetMute:$isMute")
        videoView.setMute(isMute)
    }

    /**
     * Handles the processing result for this page's bean only: it copies processState and path
     * into the bean, which is the same object held in mediaList, and refreshes the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95ProcessEvent) {
        if (!isAdded || view == null) return
        bean?.let {
            if (it.identifier == event.identifier) {
                it.processState = event.processState
                it.path = event.path
                Timber.i("O95ProcessEvent $event")
                configViewByBean(
                    bean = it,
                    true
                )
                // Switches to the processed file only while resumed and when the event carries a
                // path; the current progressPosition becomes the pending seek.
                if (isInOnResume) {
                    if (event.path.isNotEmpty()) {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            // 切换到处理后的视频并保持当前进度
                            playVideoFrom(event.path, progressPosition)
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies download fields into the shared bean and refreshes the view; on completion, playback
     * starts at once if resumed, and otherwise waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95DownloadProgressEvent) {
        if (!isAdded || view == null) return
        // 通过 identifier 匹配当前 bean 并更新
        bean?.let {
            if (it.identifier == event.identifier) {
                it.path = event.path
                it.vidoTempPath = event.tempVideoPath
                it.contentUri = event.contentUri
                it.downloadState = event.downloadState
                it.downloadProgress = event.downloadProgress
                configViewByBean(
                    bean = it,
                    true
                )
                if (it.downloadState == MediaBean.Complete) {
                    // Set after configViewByBean has run, so this refresh still used the old
                    // processing state, and the next processing event drives the quality status
                    // text.
                    it.processState = MediaBean.Process_Processing
                    // 处理下载完成的逻辑
                    viewModel.controlsVisible.postValue(false)
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        Timber.i("download completed ${event.identifier}")
                        if (isInOnResume) {
                            resetAndPlay(videoPath)
                        } else {
                            // 在后台时等回到前台再播放
                            isDownloadCompletedWhenInBackground = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Processing always shows the enhancing text with a spinner; Error and Complete show their
     * text only when triggered by an event and hide it after 2 s. Any other processing state
     * leaves the views unchanged.
     */
    private fun updateUiForProcessState(bean: MediaBean, fromOnEvent: Boolean) {
        when (bean.processState) {
            MediaBean.Process_Processing -> {
                viewBinding.tvQualityStatusText.text = getString(R.string.video_quality_enhancing)
                viewBinding.pbQualityStatus.setVisible(true)
                // 显示状态文本容器
                viewBinding.llQualityStatusContainer.setVisible(true)
            }

            MediaBean.Process_Error -> {
                if (fromOnEvent) {
                    viewBinding.preview.llPreview.setVisible(false)
                    viewBinding.tvQualityStatusText.text =
                        getString(R.string.video_quality_enhance_failed)
                    viewBinding.pbQualityStatus.setVisible(false)
                    // 显示状态文本容器
                    viewBinding.llQualityStatusContainer.setVisible(true)

                    // 2秒后隐藏状态文本容器
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // The hide runs on the view scope, so it is dropped if the view is
                        // destroyed within the 2 s.
                        delay(2000)
                        viewBinding.llQualityStatusContainer.setVisible(false)
                    }
                }
            }

            MediaBean.Process_Complete -> {
                if (fromOnEvent) {
                    viewBinding.tvQualityStatusText.text = getString(R.string.video_quality_enhance_completed)
                    // 显示状态文本容器
                    viewBinding.llQualityStatusContainer.setVisible(true)
                    viewBinding.pbQualityStatus.setVisible(false)
                    viewBinding.ivQualityStatus.setVisible(true)
                    // 2秒后隐藏状态文本容器
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        delay(2000)
                        viewBinding.llQualityStatusContainer.setVisible(false)
                    }
                }
            }


        }
    }

    /**
     * For this page's bean the view is configured from the event's bean object, and its fields are
     * not copied; any other bean that was not fully downloaded is marked Error and shows the error
     * layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95NetDisconnectEvent) {
        if (!isAdded || view == null) return
        bean?.let {
            if (it.identifier == event.bean.identifier) {
                configViewByBean(
                    bean = event.bean,
                    true
                )
            } else {
                if (it.downloadState != MediaBean.Complete) {
                    it.downloadState = MediaBean.Error
                    configViewByBean(
                        bean = it,
                        true
                    )
                }
            }
        }
    }

    /**
     * Three branches: complete with a path, downloading or waiting, and error. Any other state, or
     * Complete with a null path, changes nothing.
     */
    @ExperimentalCoroutinesApi
    private fun configViewByBean(bean: MediaBean, fromOnEvent: Boolean) {
        val downloadState = bean.downloadState
        when {
            downloadState == MediaBean.Complete && bean.path != null -> {
                viewBinding.include.llError.setVisible(false)
                // Picks between the processed and temporary file according to the processing state
                // and which file exists on disk.
                videoPath = getVideoPath(bean)
                loadVideoThumbnailWithCache()
                viewBinding.preview.progressBar.setVisible(false)
                // Only update the state if not triggered by an event to avoid override
                if (!fromOnEvent) {
                    // From the initial setup, videoState is published with state -1 and the chosen
                    // path.
                    viewModel.videoState.value = VideoState(-1, videoPath)
                }

                // 事件来源且处理已完成时不重复加载进度条
                if (!fromOnEvent || bean.processState != MediaBean.Process_Complete) {
                    // The preview strip height is 40 dp, converted to pixels for this device.
                    val playProgressHeight = AppUtils2.dpToPx(requireContext(), seekBarHeight)
                    viewBinding.vsbar.setVideoPath(videoPath, playProgressHeight)
                    Timber.d("进度条加载成功 vsbar.setVideoPath()")
                }
                
                updateUiForProcessState(bean, fromOnEvent)
            }

            // While downloading or waiting, the remote thumbnail covers the player and the
            // progress bar shows the download percentage.
            downloadState == MediaBean.Downloading || downloadState == MediaBean.Wait -> {
                Timber.e("configViewByBean : $downloadState -> ${bean.fileName} ${bean.path} ")
                viewBinding.include.llError.setVisible(false)
                viewBinding.preview.llPreview.setVisible(true)
                GlideUtils.loadThumbnail(requireContext(), bean.thumbnailUrl, viewBinding.preview.ivPreview, true)
                viewBinding.preview.progressBar.setProgress(bean.downloadProgress)
            }

            downloadState == MediaBean.Error -> {
                Timber.e("configViewByBean : $downloadState -> ${bean.fileName} ${bean.path} ")
                viewBinding.preview.llPreview.setVisible(false)
                viewBinding.include.llError.setVisible(true)
            }
        }
    }

    /**
     * Null, a missing file or any exception while checking all give false.
     */
    private fun fileIsExists(strFile: String?): Boolean {
        try {
            val file = strFile?.let { File(it) }
            if (file?.exists() == true) {
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * After processing completes, the processed path is preferred and the temp file is the
     * fallback; otherwise the temp file is preferred if it exists. Example: processing still
     * running and the temp file present gives vidoTempPath.
     */
    private fun getVideoPath(it: MediaBean) = if (it.processState == MediaBean.Process_Complete) {
        if (fileIsExists(it.path)) {
            it.path
        } else {
            it.vidoTempPath
        }
    } else {
        if (fileIsExists(it.vidoTempPath)) {
            it.vidoTempPath
        } else {
            it.path
        }
    }

    /**
     * Applies only targets strictly between 0 and the duration: with a duration of 10000, 4000
     * seeks, while 10000 or a negative value is dropped. A target of 0 just resets the bar.
     */
    private fun handlePendingSeekRequest() {
        if (pendingSeekPositionMs != -1L) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // 捕获目标位置并清空，避免同一目标被多次处理
                val totalDuration = videoView.duration
                val target = pendingSeekPositionMs
                pendingSeekPositionMs = -1L
                if (totalDuration > 0 && target > 0 && target < totalDuration) {
                    videoView.seekTo(target)
                    updateSeekBar(target)
                } else if (target == 0L) {
                    updateSeekBar(0L)
                }
            }
        }
    }

    // 同步进度条与时间显示，position 为空时取播放器当前位置
    private fun updateSeekBar(position: Long? = null) {
        // Sets the scale as current * 100 / duration: 15000 of 60000 gives 25. With an unknown
        // duration (0) only the time label changes.
        if (!isAdded || view == null) return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val totalDuration = videoView.duration
            val current = position ?: videoView.currentPosition
            if (totalDuration > 0) {
                viewBinding.vsbar.currentScale = current * hundred / totalDuration
            }
            viewBinding.tvProgress.text = TimeUtils2.formatDurationAuto(current)
        }
    }

    /**
     * Loads a frame from the local video path into the cover and shows it; the progress listener
     * hides it again once playback passes 100 ms.
     */
    private fun loadVideoThumbnailWithCache() {
        GlideUtils.loadFitCenter(requireContext(), videoPath, viewBinding.preview.ivPreview)
        viewBinding.preview.llPreview.setVisible(true)
    }

    /**
     * Shared constants for arguments, progress scale, throttling and sizes.
     */
    companion object {
        const val InvalidIndex = -1
        const val hundred = 100f
        /**
         * The seek bar maximum is 100; the upper bound of 100.1 also accepts a value that lands
         * slightly above it.
         */
        val vaildRange = 0f..100.1f  //seekbar max =100
        const val intervalTime = 300L
        const val seekBarHeight = 40F


        /**
         * Passes only the index; the bean itself is looked up in the shared mediaList in
         * onViewCreated.
         */
        fun newInstance(position: Int): ContentVideoO95Fragment {
            //传入数据,新版Fragment打开方式
            val data = Bundle()
            data.putInt("Position", position)
            val contentVideoO95Fragment = ContentVideoO95Fragment()
            contentVideoO95Fragment.arguments = data
            return contentVideoO95Fragment
        }

        /**
         * Used by both seek throttles, the one in safeSeekTo and the one in onScrollChanged.
         */
        const val SEEK_CHANGE_INTERVAL = 200L // seek变化时间节流间隔
    }


}
