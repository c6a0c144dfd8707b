/*
 * Lets the user pick the device's photo aspect ratio, kept as config key 1 with value 1 for 4:3
 * and 2 for 16:9. initData shows the current value from DeviceConfigViewModel and keeps following
 * configLiveData, while the radio listener sends each pick back through submitConfig.
 * updataPhotoSize is the single path that shows a value in the radios and the layout transitions.
 * It raises applyingDeviceValue so its own checks are not resubmitted.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.databinding.FragmentDevicePictuerEditBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter
import com.lannerex.supervision.library.base.extension.DensityUtils
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class DevicePictureEditFragent :
    InjectionFragment(R.layout.fragment_device_pictuer_edit) {

    private val viewBinding: FragmentDevicePictuerEditBinding by FragmentViewBindingDelegate(
        FragmentDevicePictuerEditBinding::class.java,
        this
    )

    private val viewModel by instance<DeviceConfigViewModel>()

    /**
     * True only while updataPhotoSize sets the radios in code; the checked-change listener returns
     * early while it is set.
     */
    private var applyingDeviceValue = false

    /**
     * 拍照宽高比
     */
    private fun choosePhotoSize(configType: Byte) {
        viewModel.submitConfig(1, byteArrayOf(configType))
    }


    private fun initData() {
        viewModel.getDeviceConfigValue(1).let {
            updataPhotoSize(BytesConverter.bytesToByte(it))
        }

        viewModel.configLiveData.observe(viewLifecycleOwner) {
            // Only key 1 is read here; a missing or empty entry leaves the current selection
            // unchanged.
            it[1.toByte()]?.takeIf { it.isNotEmpty() }?.let {
                updataPhotoSize(BytesConverter.bytesToByte(it))
            }
        }

        viewModel.stateCallbacks.observe(viewLifecycleOwner) {
            // Only Failed is shown, as a toast with its message; other states are ignored.
            when (it) {
                DeviceConfigViewModel.ConfigState.Failed -> {
                    requireContext().launchToast(it.msg)
                }

                else -> {}
            }
        }
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            val pop = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $pop")
        }

        viewBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (applyingDeviceValue) return@setOnCheckedChangeListener
            // Other ids, such as -1 from a cleared group, submit nothing.
            when (checkedId) {
                R.id.radio4_3_Size -> {
                    choosePhotoSize(1)
                }

                R.id.radio16_9_Size -> {
                    choosePhotoSize(2)
                }
            }
        }
    }


    private fun updataPhotoSize(configType: Byte) {
        viewBinding.apply {

            applyingDeviceValue = true
            radio43Size.isChecked = configType == 1.toByte()
            radio169Size.isChecked = configType == 2.toByte()
            applyingDeviceValue = false

            // Any value other than 1, unknown ones included, selects the end transitions. For
            // example, 2 checks the 16:9 radio and moves both layouts to their end state.
            if (configType == 1.toByte()) {
                motionlayout.transitionToStart()
                constrainlayout.transitionToStart()
            } else {
                motionlayout.transitionToEnd()
                constrainlayout.transitionToEnd()
            }

            (targetSize.background as GradientDrawable).cornerRadius =
                DensityUtils.dpToPx(15).toFloat()
        }
    }

    override fun getPageName(): String = "ScreenName_SV1_PHOTO_TATIO"


    override fun onDestroyView() {
        // Detached before the view goes away, so later checked changes no longer call
        // submitConfig.
        viewBinding.radioGroup.setOnCheckedChangeListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs first, so the initial updataPhotoSize call happens before the radio
        // listener exists and cannot submit a config.
        initData()
        initListener()
    }
}
