/*
 * Previews a chosen material based on a bundle flag: either a video with a custom seek bar and
 * elapsed-time label, or an image turned to its EXIF orientation. For video, a main-looper Handler
 * polls the player every DELAY_TIME ms and pushes the position to the seek bar and label. The
 * seek-bar callbacks stop polling during a drag, seek the player, and restart polling on release.
 * The close and choose buttons are click-throttled and pop the navigation back stack; choose first
 * runs the supplied action.
 */
package com.lannerex.supervision.feature.home.presentation.preview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController

import com.example.feature_home.databinding.FragmentMaterialChoosePreviewBinding
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.lannerex.supervision.library.base.basecommon.extension.TimeFormatUtils
import ui.viewutils.setVisibleOrGone as visibleIf
import com.lannerex.supervision.library.base.basecommon.tools.ClickFlowUtils
import com.lannerex.supervision.library.base.extension.DensityUtils
import com.lannerex.supervision.library.base.basecommon.tools.ExifUtils
import com.lannerex.supervision.library.base.customviews.videoseekbar.OnSeekChangeListener
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.subscaleview.ImageSource
import com.lannerex.supervision.library.statistic.EventRecord
import com.lannerex.supervision.library.alvaza.AlvaZaManager

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import resources.R

import timber.log.Timber

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * action runs only when the choose button is tapped; bundle supplies "material_type" (true for
 * video) and "material_path".
 */
class MaterialChoosePreviewFragment(private val action: () -> Unit, private val bundle: Bundle) :
    InjectionFragment(R.layout.fragment_material_choose_preview) {

    private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null

    private val viewBinding by FragmentViewBindingDelegate(FragmentMaterialChoosePreviewBinding::class.java, this)

    /**
     * Built lazily on the main looper so the UI updates in dealLooperState run on the main thread;
     * messages other than WHAT_LOOP return false and are left unhandled.
     */
    private val handler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper()) {
            when (it.what) {
                WHAT_LOOP -> {
                    dealLooperState()
                    // Each tick reschedules itself, so polling continues until stopLooper removes
                    // the pending message.
                    handler.sendEmptyMessageDelayed(WHAT_LOOP, DELAY_TIME)
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Position shared by polling and seeking; during a drag it holds the dragged-to position that
     * is passed to seekTo, not the player's.
     */
    private var curProgressPosition: Long = 0

    private var isVideoType = false

    /**
     * Set while the user drags, so polling cannot overwrite the dragged position or the seek bar.
     */
    private var isTouchingSeekBar = false

    private fun dealLooperState() {
        viewBinding.run {
            if (!isTouchingSeekBar) {
                curProgressPosition = videoPlayer.currentPosition
                updateVideoTime()
                // Percent of duration on a 0–100 scale, e.g. 3000 of 12000 gives 25; a zero
                // duration yields 0 instead of dividing.
                var progress = if (videoPlayer.duration == 0) 0f
                else videoPlayer.currentPosition * hundred / videoPlayer.duration
                val currentSeekBarProgress = videoSeekBar.currentScale
                // the seek bar only moves forward while polling
                if (!(progress > currentSeekBarProgress)) {
                    progress = currentSeekBarProgress
                }
                videoSeekBar.currentScale = progress
            }
        }
    }

    private fun dealSeekState(isSeekEnd: Boolean) {
        viewBinding.run {
            updateVideoTime()
            videoSeekBar.currentScale = curProgressPosition * hundred / videoPlayer.duration
            // The player is paused before each seek; while dragging (isSeekEnd false) it stays
            // paused, and only on release does playback resume.
            if (videoPlayer.isPlaying) {
                videoPlayer.pause()
            }
            videoPlayer.seekTo(curProgressPosition)
            if (!videoPlayer.isPlaying && isSeekEnd) {
                videoPlayer.resumeStart()
            }
            if (isSeekEnd) {//滑动停止才需要继续轮询
                startLooper()
            }
        }
    }

    private fun initListener() {
        viewBinding.videoSeekBar.setOnSeekChange(object : OnSeekChangeListener {
            override fun onSeekEnd() {
                isTouchingSeekBar = false
                dealSeekState(true)
            }

            override fun onSeekProgress(seekbarProgressPercent: Float) {
                // Converts the seek-bar percentage back to a position, e.g. 40 percent of a 20000
                // duration gives 8000.
                val fPosition = viewBinding.videoPlayer.duration * seekbarProgressPercent / hundred
                curProgressPosition = fPosition.toLong()
                dealSeekState(false)
            }

            // Polling stops during a drag so ticks don't fight the user's movement of the seek
            // bar.
            override fun onSeekStart() {
                isTouchingSeekBar = true
                stopLooper()
            }
        })
        val ivClose = viewBinding.ivClose
        // Only the first click in each 1000 ms window passes, so a quick double tap cannot pop the
        // back stack twice.
        ClickFlowUtils.throttleFirst(ClickFlowUtils.clicks(ivClose), 1000L).onEach {
            val navController = ivClose.findNavController()
            Timber.tag("NavController").d("pop()")
            navController.popBackStack()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
        val ivChoosed = viewBinding.ivChoosed
        // The supplied action runs before the back-stack pop.
        ClickFlowUtils.throttleFirst(ClickFlowUtils.clicks(ivChoosed), 1000L).onEach {
            action.invoke()
            val navController = ivChoosed.findNavController()
            Timber.tag("NavController").d("pop()")
            navController.popBackStack()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        // A missing key reads as false, so the image branch is the default.
        isVideoType = bundle.getBoolean("material_type")
        // INVISIBLE rather than GONE keeps the seek-bar area's space in the layout when showing an
        // image.
        viewBinding.seekBarContainer.setVisibility(if (isVideoType) View.VISIBLE else View.INVISIBLE)
        viewBinding.showImage.visibleIf(!isVideoType)
        viewBinding.videoPlayer.visibleIf(isVideoType)
        if (isVideoType) {
            initVideoPlayer()
        } else {
            // With no path, no image is set.
            bundle.getString("material_path")?.let {
                val exifOrientation = ExifUtils.getOrientation(it)
                viewBinding.showImage.setImage(ImageSource.uri(it))
                viewBinding.showImage.setOrientation(exifOrientation)
            }
        }
        sendEvent()
    }

    private fun initView() {
        // The choose button shows only when the replace-media state exists and hasSelectedAll is
        // false; a null state hides it.
        viewBinding.ivChoosed.visibleIf(AlvaZaManager.getReplaceMediaState().value?.hasSelectedAll == false)
    }

    /**
     * The shared GSY manager is paused and resumed only for video, matching whether a player was
     * set up.
     */
    override fun onPause() {
        super.onPause()
        if (isVideoType) {
            GSYVideoManager.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVideoType) {
            GSYVideoManager.onResume()
        }
    }

    override fun onDestroyView() {
        // Polling stops and all handler messages are cleared before the shared player is released,
        // so no tick touches the binding after the view is gone.
        stopLooper()
        handler.removeCallbacksAndMessages(null)
        GSYVideoManager.instance().releaseMediaPlayer()
        super.onDestroyView()
    }

    private fun initVideoPlayer() {
        // The seek bar gets the same path and a frame height of frameHeight dp converted to
        // pixels.
        viewBinding.videoSeekBar.setVideoPath(
            bundle.getString("material_path"),
            DensityUtils.dp2px(
                requireContext(),
                frameHeight
            )
        )
        // The play manager is set globally before the options are built, so this player uses the
        // Exo2 backend.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        gsyVideoOptionBuilder?.setIsTouchWiget(false)
            ?.setUrl(bundle.getString("material_path"))
            ?.setShowDragProgressTextOnSeekBar(false)//不线上显示拖动进度
            ?.setNeedShowWifiTip(false)
            ?.setCacheWithPlay(false) //边播边缓存
            ?.setRotateViewAuto(false) //自动旋转
            ?.setAutoFullWithSize(true)
            ?.setPlayTag(PREVIEW_TAG)
            ?.setShowFullAnimation(false)
            ?.setVideoAllCallBack(object : c0.b_2() {
                // Both overrides delegate to the base callback and then stop polling.
                override fun c(url: String?, vararg any: Any?) {
                    super.c(url, *any)
                    stopLooper()
                }

                override fun l(url: String?, vararg any: Any?) {
                    super.l(url, *any)
                    stopLooper()
                }
            })?.build(viewBinding.videoPlayer)
        // Polling starts right after playback is requested, so the label and seek bar follow the
        // video from its start.
        viewBinding.videoPlayer.startPlayLogic()
        startLooper()
    }

    private fun sendEvent() {
        EventRecord.report("EventKey_SV1_PREVIEW_VIDEO")
    }

    private fun startLooper() {
        // Removing any pending tick first means repeated calls still leave only one polling chain.
        handler.removeMessages(WHAT_LOOP)
        handler.sendEmptyMessage(WHAT_LOOP)
    }

    private fun stopLooper() {
        handler.removeMessages(WHAT_LOOP)
    }

    private fun updateVideoTime() {
        val showText = TimeFormatUtils.formatTime(curProgressPosition)
        viewBinding.tvTime.setText(showText)
    }

    companion object {
        const val PREVIEW_TAG = "preview_tag"
        /**
         * Scale between seek-bar percent and player position.
         */
        const val hundred = 100.0f
        const val DELAY_TIME = 10L//查询的时间间隔ms，注意不要太小
        const val WHAT_LOOP = 1//handlerWhat
        /**
         * Seek-bar frame height in dp, converted to pixels in initVideoPlayer.
         */
        const val frameHeight = 40f
    }
}
