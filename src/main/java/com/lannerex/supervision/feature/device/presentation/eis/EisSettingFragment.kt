/*
 * Screen for picking a device's EIS mode from three radio buttons, backed by
 * DeviceConfigViewModel. On view creation it reads the stored value for config key 11, shows it,
 * and observes configLiveData to re-render when a different state is reported. User picks go
 * through the radio group's confirm dialog and submit a one-byte value. The applyingDeviceValue
 * flag stops programmatic check changes from being resubmitted. A Success state pops the back
 * stack, while Failed shows a toast.
 */
package com.lannerex.supervision.feature.device.presentation.eis

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.FragmentEisSettingBinding
import com.lannerex.supervision.feature.device.presentation.edit.DeviceConfigViewModel
import com.lannerex.supervision.feature.device.presentation.edit.DeviceConfigViewModel.ConfigState
import com.lannerex.supervision.library.base.basecommon.extension.setViewEnabled
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class EisSettingFragment : InjectionFragment(DeviceResources.Layout.fragment_eis_setting) {

    private val viewBinding: FragmentEisSettingBinding by FragmentViewBindingDelegate(FragmentEisSettingBinding::class.java, this)

    private val viewModel by instance<DeviceConfigViewModel>()

    /**
     * True only while updateEisState sets the radio buttons, so the check listener can tell
     * device-driven updates from user taps.
     */
    private var applyingDeviceValue = false

    private fun initData() {
        // 读当前配置
        val value = viewModel.getDeviceConfigValue(CONFIG_KEY_EIS_STATE)
        // This value tracks the last state shown; the observer below compares against it and
        // updates it with each new report.
        var eisState = BytesConverter.bytesToByte(value)
        // 刷新UI
        updateEisState(eisState)

        val liveData = viewModel.configLiveData
        // Only refresh when the reported state differs from the one last shown
        liveData.observe(viewLifecycleOwner) {
            val newState = BytesConverter.bytesToByte(it[CONFIG_KEY_EIS_STATE])
            if (newState != eisState) {
                eisState = newState
                updateEisState(newState)
            }
        }
        // 设置回调
        val callbacks = viewModel.stateCallbacks
        // Success leaves the screen by popping the back stack, Failed toasts the state's message,
        // and other states are ignored.
        callbacks.observe(viewLifecycleOwner, {
            when (it) {
                ConfigState.Success -> {
                    Timber.tag("NavController")
                        .d("pop() " + findNavController().popBackStack())
                }
                ConfigState.Failed -> {
                    requireContext().launchToast(it.msg)
                }
                else -> {
                }
            }
        })
        viewBinding.recordEnhance.setViewEnabled()

        viewBinding.recordStandard.tag = getString(DeviceResources.StringIds.tagDialogShow)
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            Timber.tag("NavController").d("pop() " + findNavController().popBackStack())
        }
        viewBinding.radioGroup.setConfirmDialog(getString(DeviceResources.StringIds.deviceEISFeedbackWarning))
            .setOnCheckedChangeListener { group, checkedId ->
                if (applyingDeviceValue) return@setOnCheckedChangeListener
                // Each radio id maps to its mode byte; for example, tapping recordClose submits
                // byteArrayOf(2) under key 11. Unmatched ids submit nothing.
                if (checkedId == DeviceResources.ViewIds.recordStandard) {
                    chooseEis(EIS_STATE_STANDARD)
                } else if (checkedId == DeviceResources.ViewIds.recordClose) {
                    chooseEis(EIS_STATE_CLOSE)
                } else if (checkedId == DeviceResources.ViewIds.recordEnhance) {
                    chooseEis(EIS_STATE_ENHANCE)
                }
            }
    }

    private fun chooseEis(eisState: Byte) {
        viewModel.submitConfig(CONFIG_KEY_EIS_STATE, byteArrayOf(eisState))
    }

    fun updateEisState(eisState: Byte) {
        // Setting isChecked fires the group's listener; this flag makes it return early, so a
        // reported state is not echoed back as a new submission.
        applyingDeviceValue = true
        viewBinding.recordStandard.isChecked = eisState == EIS_STATE_STANDARD
        viewBinding.recordClose.isChecked = eisState == EIS_STATE_CLOSE
        viewBinding.recordEnhance.isChecked = eisState == EIS_STATE_ENHANCE
        applyingDeviceValue = false
    }

    override fun onDestroyView() {
        // Detach the listener before the view goes away, so check changes during teardown cannot
        // submit config.
        viewBinding.radioGroup.setOnCheckedChangeListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs first, so the initial state is shown before any check listener is
        // attached.
        initData()
        initListener()
    }

    /**
     * Key 11 indexes the EIS entry in the config map, and values 1 to 3 are the mode bytes the
     * radio buttons map to.
     */
    private companion object {
        const val CONFIG_KEY_EIS_STATE: Byte = 11
        const val EIS_STATE_STANDARD: Byte = 1
        const val EIS_STATE_CLOSE: Byte = 2
        const val EIS_STATE_ENHANCE: Byte = 3
    }
}
