/*
 * Shows and edits a device's zoom direction, stored as config type 12, where 1 selects
 * end-to-start and 2 selects start-to-end. The page loads the cached value from
 * DeviceConfigViewModel, then follows configLiveData for updates and shows a toast for Failed
 * states. updataZomDirectionConfig is the one place that syncs the two radio buttons, the Lottie
 * animation and the tip. The applyingDeviceValue flag guards the radio listener so that only user
 * choices are submitted.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.device.R as DR
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceZoomDirectionEditBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class DeviceZomDirectionEditFragment :
    InjectionFragment(DR.layout.fragment_device_zoom_direction_edit) {

    private val viewModel: DeviceConfigViewModel by instance()

    /**
     * This flag is true only while updataZomDirectionConfig sets the radio states.
     */
    private var applyingDeviceValue = false

    private val viewBinding by FragmentViewBindingDelegate(FragmentDeviceZoomDirectionEditBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
    }

    override fun onDestroyView() {
        // Detaching the listener stops late check events from reaching chooseZomDirection after
        // the view is torn down.
        viewBinding.radioGroup.setOnCheckedChangeListener(null)
        super.onDestroyView()
    }

    // Config type 12 holds the zoom direction
    private fun chooseZomDirection(configType: Byte) {
        viewModel.submitConfig(12.toByte(), byteArrayOf(configType))
    }

    private fun initData() {
        val bytes = viewModel.getDeviceConfigValue(12.toByte())
        // For example, cached [2] checks start-to-end, plays zoom_start.json and shows the
        // zoomTip2End text.
        updataZomDirectionConfig(BytesConverter.bytesToByte(bytes))
        viewModel.configLiveData.observe(viewLifecycleOwner, Observer { map ->
            val value = map[12.toByte()]
            // Missing or empty entries are ignored, so the current selection stays.
            if (value?.isNotEmpty() == true) {
                updataZomDirectionConfig(BytesConverter.bytesToByte(value))
            }
        })
        viewModel.stateCallbacks.observe(viewLifecycleOwner) { state ->
            if (state == DeviceConfigViewModel.ConfigState.Failed) {
                // Only the Failed state produces a toast.
                requireContext().launchToast(state.msg)
            }
        }
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            val pop = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $pop")
        }
        // Setting isChecked in updataZomDirectionConfig also fires this listener, so a value
        // applied from the device is skipped rather than sent back.
        viewBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (applyingDeviceValue) return@setOnCheckedChangeListener
            // Any other id, such as -1 when the group is cleared, submits nothing.
            if (checkedId == DR.id.radioEndToStart) {
                chooseZomDirection(1)
            } else if (checkedId == DR.id.radioStartToEnd) {
                chooseZomDirection(2)
            }
        }
    }

    private fun updataZomDirectionConfig(configType: Byte) {
        applyingDeviceValue = true
        // A value other than 1 or 2 leaves both buttons unchecked. It still picks zoom_start.json
        // and the End tip, because only 1 selects the other branch.
        viewBinding.radioStartToEnd.isChecked = configType == 2.toByte()
        viewBinding.radioEndToStart.isChecked = configType == 1.toByte()
        applyingDeviceValue = false
        // The animation is paused before its asset is swapped and restarted only after the tip
        // matches.
        viewBinding.lottieZoom.pauseAnimation()
        viewBinding.lottieZoom.setAnimation(if (configType == 1.toByte()) "zoom_end.json" else "zoom_start.json")
        updateZoomTip(configType)
        viewBinding.lottieZoom.playAnimation()

    }

    private fun updateZoomTip(configType: Byte) {
        // A value of 1 shows the Start tip; any other value shows the End tip.
        viewBinding.tvZoomTip2.text =
            if (configType == 1.toByte()) getString(DR.string.zoomTip2Start) else getString(DR.string.zoomTip2End)
    }


}
