/*
 * Video format screen built on config item 2. It has two radio options that submit type 1 or 3,
 * text describing the chosen format, and an ExoPlayer preview. Each call to updateVideoConfig
 * updates the buttons and texts, releases the old player, builds a new one and starts playback.
 * onPause pauses the player, onResume rewinds and plays it, and onDestroyView releases it. A
 * failed save shows a toast; a successful one leaves the page open.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceVideoEditBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import org.kodein.di.generic.instance

/**
 * 视频设置
 */
class DeviceVideoEditFragment : InjectionFragment(R.layout.fragment_device_video_edit) {

    private val viewBinding by FragmentViewBindingDelegate(FragmentDeviceVideoEditBinding::class.java, this)

    private val viewModel by instance<DeviceConfigViewModel>()

    /**
     * Guards the listener while updateVideoConfig checks buttons, so values coming from the device
     * are not submitted again.
     */
    private var applyingDeviceValue = false

    private var videoPlayer: SimpleExoPlayer? = null

    /**
     * 选择FPS
     */
    private fun chooseVideoFps(configType: Byte) {
        // 2: 视频格式配置项
        viewModel.submitConfig(2.toByte(), byteArrayOf(configType))
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val value = viewModel.getDeviceConfigValue(2.toByte())
        val initialType = BytesConverter.bytesToByte(value)
        updateVideoConfig(initialType)
        viewModel.configLiveData.observe(viewLifecycleOwner) { combineData ->
            val data = combineData[2.toByte()]
            // No comparison with the previous value is made here, so every non-empty report reruns
            // updateVideoConfig, which also rebuilds the player.
            if (data == null || data.isEmpty()) {
                return@observe
            }
            updateVideoConfig(BytesConverter.bytesToByte(data))
        }
        viewModel.stateCallbacks.observe(viewLifecycleOwner) {
            when (it) {
                DeviceConfigViewModel.ConfigState.Failed -> {
                    requireContext().launchToast(it.msg)
                }
                else -> {

                }
            }
        }
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            val backStack = findNavController().popBackStack()
            timber.log.Timber.tag("NavController").d("pop() $backStack")
        }
        viewBinding.radioGroup.setConfirmDialog(getString(R.string.deviceFeverWarning))
            .setOnCheckedChangeListener { group, checkedId ->
                if (applyingDeviceValue) return@setOnCheckedChangeListener
                // The low option submits 1 and the high option submits 3; neither option submits
                // 2.
                when (checkedId) {
                    R.id.radio1080P_30fps_low -> {
                        chooseVideoFps(1)
                    }
                    R.id.radio1080P_30fps_high -> {
                        chooseVideoFps(3)
                    }
                }
            }
    }

    override fun getPageName(): String {
        return "ScreenName_SV1_VIDEO_RESOLUTION"
    }

    /**
     * 设置video player
     */
    private fun setupVideoPlayer() {
        videoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
        // EXACT seeking makes the seekTo(0) in onResume land exactly at the start.
        videoPlayer?.setSeekParameters(SeekParameters.EXACT)
    }

    /**
     * 更新视频设置、动画
     */
    private fun updateVideoConfig(configType: Byte) {
        applyingDeviceValue = true
        viewBinding.radio1080P30fpsLow.isChecked = configType == 1.toByte()
        viewBinding.radio1080P30fpsHigh.isChecked = configType == 3.toByte()
        applyingDeviceValue = false

        viewBinding.tvVideoClear.text =
            getString(if (configType.toInt() == 1) R.string.deviceVideoClear_1080P_Low else R.string.deviceVideoClear_1080P_High)
        viewBinding.tvVideoFluency.text = getString(R.string.deviceVideoFluency_30fps)
        // The config group is shown only for types 1 and 3.
        viewBinding.videoConfigGrpup.setVisible(configType == 1.toByte() || configType == 3.toByte())

        // The previous player is released before a new one is built, so repeated updates keep only
        // one player alive.
        videoPlayer?.release()
        setupVideoPlayer()
        videoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        videoPlayer?.prepare()

        viewBinding.videoView.player = videoPlayer
        videoPlayer?.playWhenReady = true
    }

    override fun onDestroyView() {
        viewBinding.radioGroup.setOnCheckedChangeListener(null)
        videoPlayer?.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the preview from the beginning each time the page resumes; if no player exists
        // yet, nothing happens.
        videoPlayer?.seekTo(0)
        videoPlayer?.play()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
    }
}
