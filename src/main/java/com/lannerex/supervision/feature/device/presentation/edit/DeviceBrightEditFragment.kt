/*
 * Shows a device brightness screen that turns stored brightness bytes into seek-bar progress and
 * icon alpha, and turns user input back into config bytes for DeviceConfigViewModel. Config type 4
 * holds the brightness level and type 13 the automatic-brightness flag. Values reach the screen
 * from the view model's cache at start-up and later through configLiveData, while failures arrive
 * through stateCallbacks as toasts. The automatic switch is submitted with submitConfig, and seek
 * moves are passed as a byte to setConfigType.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceBrightEditBinding
import com.lannerex.supervision.feature.device.presentation.view.WrapBrightSeekBarView
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.toggle.HexaToggle
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/device/DeviceBrightEditFragment")
class DeviceBrightEditFragment :
    InjectionFragment(DeviceResources.Layout2.fragment_device_bright_edit) {
    private val viewBinding: FragmentDeviceBrightEditBinding by FragmentViewBindingDelegate(
        FragmentDeviceBrightEditBinding::class.java, this
    )
    private val viewModel: DeviceConfigViewModel by instance()

    /**
     * Sends 1 when automatic brightness is switched on and 2 when it is off, as a one-byte
     * payload.
     */
    private fun brightAutoChange(type: Byte) {
        // Config type 13: automatic brightness flag
        viewModel.submitConfig(13, byteArrayOf(type))
    }

    private fun chooseBright(type: Byte) {
        viewModel.setConfigType(type)
    }

    private fun initData() {
        // Config type 4: brightness value, type 13: automatic brightness flag
        viewModel.getDeviceConfigValue(4)?.takeIf { it.isNotEmpty() }
            ?.let { updataBrightState(it) }
        // The switch shows on only when this byte equals 1, so a stored 2 or any other value shows
        // it off.
        viewModel.getDeviceConfigValue(13)?.takeIf { it.isNotEmpty() }
            ?.let { updateBrightAutoState(BytesConverter.bytesToByte(it)) }

        viewModel.configLiveData.observe(viewLifecycleOwner,
            { map ->
                val data = map[4.toByte()]
                // Skips incoming values while the user is dragging, so live updates do not pull
                // the thumb away from the finger.
                val moveing = viewBinding.seedbar.moveing
                if (data?.isNotEmpty() == true && !moveing) {
                    updataBrightState(data)
                }
            })

        viewModel.stateCallbacks.observe(viewLifecycleOwner, { state ->
            when (state) {
                DeviceConfigViewModel.ConfigState.Failed -> requireContext().launchToast(
                    state.msg
                )

                else -> {}
            }
        })
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            val success = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $success")
        }

        // Each toggle is submitted straight away, unlike seek moves, which go through
        // chooseBright.
        viewBinding.dsBrightAuto.setOnSwitchChangeListener { _, isOn ->
            brightAutoChange(
                if (isOn) 1.toByte() else 2.toByte()
            )
        }

        viewBinding.dsBrightTestAuto.setOnSwitchChangeListener { _, isOn ->
            viewModel.scheduleConfigCheck(
                isOn
            )
        }

        viewBinding.seedbar.setOnSeekProgressListener(object :
            WrapBrightSeekBarView.OnSeekProgressListener {
            override fun onProgress(progress: Float) {
                // Dims the icon before handing the new level to the view model, so the screen
                // follows the finger even before the device replies.
                launch {
                    updateBright(progress)
                    // Inverse of the mapping in updataBrightState: progress 50 gives 245 * 50 /
                    // 100 + 10 = 132.5, which truncates to 132.
                    chooseBright(
                        ((Bright_Max - Bright_Min) * progress / Max_Progress + Bright_Min).toInt()
                            .toByte()
                    )
                }
            }
        })
    }

    // Maps the device brightness range [Bright_Min, Bright_Max] onto seek bar progress 0..Max_Progress
    private fun updataBrightState(data: ByteArray) {
        // The mask reads the byte as unsigned 0 to 255, so 0xFF gives (255 - 10) * 100 / 245 =
        // 100, 10 gives 0, and 128 gives about 48.2.
        val progress = ((data[0].toInt() and 0xFF) - Bright_Min) * Max_Progress / (Bright_Max - Bright_Min)
        updateBright(progress)
        viewBinding.seedbar.setProgress(progress)
    }

    private fun updateBright(progress: Float) {
        // Divides by Max_Progress to give an alpha from 0 to 1, so the icon is fully opaque at
        // full brightness.
        viewBinding.ivBright.alpha = progress * 1f / Max_Progress
    }

    private fun updateBrightAutoState(data: Byte) {
        viewBinding.dsBrightAuto.setSwitchState(data == 1.toByte())
    }

    override fun getPageName(): String {
        return "ScreenName_SV1_BRIGHTNESS"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs after this call, so it reads any values already cached and then observes
        // for later changes.
        viewModel.loadDeviceSettings()
        // The test switch is shown only when the HexaToggle check allows it.
        viewBinding.dsBrightTestAuto.setVisible(HexaToggle.isBrightTestAuto())
        initData()
        initListener()
    }

    companion object {
        const val Max_Progress = 100f
        const val Bright_Min = 10
        const val Bright_Max = 255
    }
}
