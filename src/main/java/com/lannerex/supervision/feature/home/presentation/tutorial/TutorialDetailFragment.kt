/*
 * Plays a tutorial video whose URL comes from the "TutorialVideoUrl" argument and rearranges its
 * MotionLayout for portrait or landscape. Two companion LiveData values hold the shared state:
 * isStart drives the play toggle's selected look, and isBarFold picks the landscape fold or unfold
 * layout state. In landscape, a delayed runnable posted on the content view sets isBarFold to true
 * after five seconds; taps, play toggles and seek drags cancel or restart it. Both onViewCreated
 * and onConfigurationChanged route orientation through checkRotationConfiguration.
 */
package com.lannerex.supervision.feature.home.presentation.tutorial

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.callbacks.PlayerListenerAdapter
import com.example.feature_home.databinding.FragmentTutorialDetailBinding
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.lannerex.supervision.feature.home.presentation.tools.NetStateChangeObserverEx
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resources.AppResourceIds
import timber.log.Timber

@ExperimentalCoroutinesApi
@SuppressLint("SourceLockedOrientationActivity")
class TutorialDetailFragment : InjectionFragment(AppResourceIds.layout.fragment_tutorial_detail) {

    /**
     * Binding is created lazily through the delegate, so it is only valid while the fragment's
     * view exists.
     */
    private val viewBinding by FragmentViewBindingDelegate(FragmentTutorialDetailBinding::class.java, this)

    companion object {
        // Delay in milliseconds before foldRunnable runs.
        private const val hideInterval: Long = 5_000L

        private const val intervalTime150 = 150L
        private const val intervalTime300 = 300L
        // Seek bar scale; progress is a percentage of duration, so progress 25 of a 200000 ms
        // video maps to 50000 ms.
        private const val progressMax = 100
        // Lives in the companion, so its value outlives any one fragment and is reset to true in
        // onDestroyView.
        val isStart = MutableLiveData(true)
        // In landscape, true selects media_detail_landscope_unfold and false selects
        // media_detail_landscope_fold.
        var isBarFold = MutableLiveData(false)
    }

    /**
     * Kept as one instance so removeCallbacks can find it; a new lambda per post could never be
     * removed.
     */
    private val foldRunnable = Runnable { isBarFold.value = true }

    /**
     * 開始播放控制列計時自動隱藏
     */
    private fun barFoldTask() {
        // The fold timer only runs in landscape. In portrait, posting it does nothing.
        if (isLandScope()) {
            // Posted on the same view that removeBarFoldTask clears.
            viewBinding.contnet.postDelayed(foldRunnable, hideInterval)
            Timber.d("BarFold ready to hide")
        }
    }

    override fun needDefaultbackground(): Boolean {
        return false
    }

    /**
     * Unspecified lets the activity follow its default orientation rather than a locked one.
     */
    override fun rotateConfig() {
        Timber.d("requestedOrientation ${requireActivity().requestedOrientation}")
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("newConfig $newConfig orientation ${resources.configuration.orientation}")
        // Re-applies layout, switch icon, fold timer and status bar after each rotation.
        checkRotationConfiguration()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("checkRotation now is %s", resources.configuration.orientation)
        // Runs before listeners are attached so the switch crossfade already reflects the current
        // orientation when its click handler reads it.
        checkRotationConfiguration()
        initView()
        subscribeUI()
        initListener()
        NetStateChangeObserverEx(this, requireContext(), toastAction())
    }

    /**
     * Landscape starts the fold timer, goes full screen and shows the fold state; portrait cancels
     * the timer and restores the status bar.
     */
    private fun checkRotationConfiguration() {
        if (isLandScope()) {
            barFoldTask()
            // Crossfade 0 marks landscape; the switch click handler reads this value to decide
            // which orientation to request next.
            viewBinding.ifvSwitch.setCrossfade(0.0f)
            isBarFold.value = false
            viewBinding.contnet.transitionToState(AppResourceIds.id.media_detail_landscope_fold)
            statusBarControl(false)
        } else {
            removeBarFoldTask()
            viewBinding.ifvSwitch.setCrossfade(1.0f)
            viewBinding.contnet.transitionToState(AppResourceIds.id.media_detail_portrait)
            statusBarControl(true)
        }
    }

    private fun initListener() {
        viewBinding.ivLeft
            .clicks().throttleFirst(1000L)
            .onEach { onBackPressed() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The toggle button and the player's start view share startOrPause, each throttled to one
        // click per 300 ms.
        viewBinding.ivPlayToggle.clicks().throttleFirst(intervalTime300)
            .onEach { startOrPause() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.vp.getStartView()?.clicks()?.throttleFirst(intervalTime300)
            ?.onEach { startOrPause() }
            ?.launchIn(viewLifecycleOwner.lifecycleScope)

        // Skipped entirely when the player has no thumb view.
        viewBinding.vp.getThumbView()?.apply {
            // After each recognised tap the view is disabled for 500 ms, and ViewEnabler turns it
            // back on.
            GestureDetectorCompat(context, GestureTapListener(this, ViewEnabler(this), 500L, this@TutorialDetailFragment)).also {
                setOnTouchListener(TouchForwarder(it))
            }
        }

        viewBinding.ifvSwitch.clicks().throttleFirst(1000L)
            .onEach {
                // Crossfade 1 means portrait, so the click asks for sensor landscape; the
                // resulting configuration change runs checkRotationConfiguration.
                if (viewBinding.ifvSwitch.getCrossfade() == 1.0f) {
                    viewBinding.ifvSwitch.setCrossfade(0.0f)
                    requireActivity().requestedOrientation = SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    viewBinding.ifvSwitch.setCrossfade(1.0f)
                    requireActivity().requestedOrientation = SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // 滾動 seekBar 時不自動收起
        viewBinding.seekbar.setOnSeekBarChangeListener(SeekBarListener(viewBinding, this@TutorialDetailFragment))
    }

    private class GestureTapListener(
        val view: View,
        val runnable: Runnable,
        val delay: Long,
        val fragment: TutorialDetailFragment
    ) : android.view.GestureDetector.SimpleOnGestureListener() {

        /**
         * Double tap toggles playback instead of the fold state.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            fragment.startOrPause()
            view.isEnabled = false
            view.postDelayed(runnable, delay)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Flipping to false restarts the timer that will set it true again; flipping to true
            // cancels any pending timer.
            if (isBarFold.value == true) {
                isBarFold.value = false
                fragment.barFoldTask()
            } else {
                fragment.removeBarFoldTask()
                isBarFold.value = true
            }

            view.isEnabled = false
            view.postDelayed(runnable, delay)
            return true
        }
    }

    private class ViewEnabler(val view: View) : Runnable {
        override fun run() {
            view.isEnabled = true
        }
    }

    /**
     * Returns true for every event so the view keeps receiving the whole gesture, which the
     * detector needs to tell single from double taps.
     */
    private class TouchForwarder(private val compat: GestureDetectorCompat) : View.OnTouchListener {

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            compat.onTouchEvent(event)
            return true
        }
    }

    /**
     * 移除 控制列計時收起
     */
    private fun removeBarFoldTask() {
        viewBinding.contnet.removeCallbacks(foldRunnable)
        Timber.d("BarFold task removed")
    }

    /**
     * While isBarFold is not true, the timer is removed before reposting so only one fold runnable
     * stays pending.
     */
    private fun startOrPause() {
        if (isBarFold.value != true) {
            removeBarFoldTask()
            barFoldTask()
        }

        // Records the state after the toggle: a playing video sets false, then pauses.
        isStart.value = !viewBinding.vp.isPlaying

        if (viewBinding.vp.isPlaying) {
            viewBinding.vp.pause()
        } else {
            viewBinding.vp.start()
        }
    }

    /**
     * 處理狀態列隱顯
     * @param isShow 是否顯示狀態列
     */
    private fun statusBarControl(isShow: Boolean) {
        val runnable: Runnable = if (isShow) {
            Runnable { StatusBarUtils.exitFragmentFullScreen(this) }
        } else {
            Runnable { StatusBarUtils.setFragmentFullScreen(this) }
        }

        // Applied 300 ms later on the content view's queue rather than immediately.
        viewBinding.contnet.postDelayed(runnable, intervalTime300)
    }

    private class SeekBarListener(val binding: FragmentTutorialDetailBinding, val fragment: TutorialDetailFragment) :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Programmatic progress updates from the player listener are ignored here.
            if (fromUser) {
                // Multiplies before dividing to keep precision, e.g. progress 40 of 90000 ms gives
                // 36000 ms.
                val time = (progress * binding.vp.duration / progressMax)
                binding.tvStart.text = CommonUtil.stringForTime(time)
                binding.seekbar.progress = progress
                // Only the first user move pauses playback; later moves see isStart false and just
                // seek.
                if (isStart.value == true) {
                    isStart.value = false
                    binding.vp.pause()
                }
                binding.vp.seekTo(time)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Keeps the controls from folding while the thumb is held.
            fragment.removeBarFoldTask()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // A zero target, such as progress 0, is replaced by 1 ms.
            val target = (binding.vp.duration * binding.seekbar.progress / progressMax).let {
                if (it == 0L) 1L else it
            }
            // After 150 ms, playback resumes at the released position and the fold timer restarts.
            binding.vp.postDelayed({
                isStart.value = true
                fragment.barFoldTask()
                binding.vp.seekTo(target)
                binding.vp.start()
            }, intervalTime150)
        }
    }

    /**
     * 初始化播放器
     */
    private fun initView() {
        // Player rotation and auto full screen are off; the fragment handles orientation and tap
        // gestures itself. A missing URL argument becomes an empty string.
        GSYVideoOptionBuilder().setIsTouchWiget(false)
            .setThumbPlay(false)
            .setUrl(arguments?.getString("TutorialVideoUrl", "") ?: "")
            .setShowDragProgressTextOnSeekBar(false)
            .setNeedShowWifiTip(false)
            .setCacheWithPlay(true)
            .setRotateViewAuto(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setLooping(false)
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                viewBinding.tvStart.text = CommonUtil.stringForTime(progress * duration / progressMax)
                viewBinding.seekbar.progress = progress
                // The total time label is written once, on the first update that finds it empty.
                if (viewBinding.tvEnd.text.isEmpty()) {
                    viewBinding.tvEnd.text = CommonUtil.stringForTime(duration)
                }
            }.setVideoAllCallBack(object : PlayerListenerAdapter() {
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    // On completion the elapsed label copies the total, and the bar is pinned to
                    // its max.
                    viewBinding.tvStart.text = viewBinding.tvEnd.text
                    viewBinding.seekbar.progress = viewBinding.seekbar.max
                    isStart.value = false
                }
            })
            .build(viewBinding.vp)

        // Playback starts as soon as the view is set up.
        viewBinding.vp.start()
    }

    override fun onPause() {
        super.onPause()
        isStart.value = false
        // Pausing also marks the toggle as not started, so the fold timer logic and the toggle
        // icon agree.
        viewBinding.vp.pause()
    }

    override fun onDestroyView() {
        // Runs before super so the binding is still usable to clear the pending runnable.
        removeBarFoldTask()
        isStart.value = true
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // Forces portrait before leaving so the previous screen is not shown in landscape.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        return this.findNavController().popBackStack().also {
            Timber.tag("NavController").d("pop() $it")
        }
    }

    private fun subscribeUI() {
        // Observers are bound to the view lifecycle, so they stop with the view even though the
        // LiveData persist.
        isStart.observe(viewLifecycleOwner) { isStart ->
            viewBinding.ivPlayToggle.isSelected = isStart
        }

        isBarFold.observe(viewLifecycleOwner) { unfold ->
            if (isLandScope()) viewBinding.contnet.transitionToState(
                if (unfold) AppResourceIds.id.media_detail_landscope_unfold else AppResourceIds.id.media_detail_landscope_fold
            )
        }
    }

    private fun toastAction(): () -> Unit {
        return {
            // Shows the cellular-traffic toast only when the video is playing or marked as
            // started.
            if (viewBinding.vp.isPlaying || (isStart.value == true)) {
                launchToast(getString(AppResourceIds.string.playingWithTraffic))
                Timber.d("Playing with Cellular Network")
            }
        }
    }
}
