/*
 * Lets the user choose the device's recording duration. It reads config item 14 through
 * DeviceConfigViewModel, marks one of four radio buttons for it, and submits a new type when the
 * user checks a different button. Device updates from configLiveData redraw the buttons. A
 * successful save closes the page; a failed one shows a toast.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceRecordTimeBinding
import com.lannerex.supervision.library.base.basecommon.extension.setViewEnabled
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.DelicateCoroutinesApi
import org.kodein.di.generic.instance

/**
 * 录制时长设置
 */
@DelicateCoroutinesApi
class DeviceRecordTimeFragment : InjectionFragment(R.layout.fragment_device_record_time) {

    private val viewBinding by FragmentViewBindingDelegate(FragmentDeviceRecordTimeBinding::class.java, this)

    private val viewModel by instance<DeviceConfigViewModel>()

    /**
     * Set only while updateRecordState changes the buttons, so the checked-change listener ignores
     * those changes instead of submitting the device's own value back.
     */
    private var applyingDeviceValue = false

    /**
     * 选择时长
     */
    private fun chooseTime(configType: Byte) {
        // 14: 录制时长配置项
        viewModel.submitConfig(14.toByte(), byteArrayOf(configType))
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val value = viewModel.getDeviceConfigValue(14.toByte())
        // Holds the last type drawn on the buttons; the observer below compares against it and
        // overwrites it. For example, if default is 2 and the device reports 2, nothing is
        // redrawn; if it reports 3, the buttons are redrawn and default becomes 3.
        var default = BytesConverter.bytesToByte(value)
        updateRecordState(default)
        viewModel.configLiveData.observe(viewLifecycleOwner) { combineData ->
            val data = combineData[14.toByte()]
            val bytesToByte = BytesConverter.bytesToByte(data)
            // Null or empty entries are skipped, as is a value equal to the one last shown, so
            // the buttons are only rewritten when the device reports a different type.
            if (data == null || data.isEmpty() || default == bytesToByte) {
                return@observe
            }
            default = bytesToByte
            updateRecordState(bytesToByte)
        }
        // Success pops this page off the back stack, so a confirmed choice ends the screen. Failed
        // shows the message carried by the state. Every other state is ignored.
        viewModel.stateCallbacks.observe(viewLifecycleOwner) {
            when (it) {
                DeviceConfigViewModel.ConfigState.Success -> {
                    val backStack = findNavController().popBackStack()
                    timber.log.Timber.tag("NavController")
                        .d("pop() $backStack")
                }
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
        viewBinding.radioGroup.setConfirmDialog(getString(R.string.deviceRecordWarning))
            .setOnCheckedChangeListener { group, checkedId ->
                if (applyingDeviceValue) return@setOnCheckedChangeListener
                // Button to config type mapping: record5M is 1, record10M is 2, record30M is 3 and
                // recordUnlimit is 4. The same values are checked in updateRecordState.
                when (checkedId) {
                    R.id.record5M -> {
                        chooseTime(1)
                    }
                    R.id.record10M -> {
                        chooseTime(2)
                    }
                    R.id.record30M -> {
                        chooseTime(3)
                    }
                    R.id.recordUnlimit -> {
                        chooseTime(4)
                    }
                }
            }
    }

    /**
     * 更新录制时长状态
     */
    private fun updateRecordState(configType: Byte) {
        // Exactly one button ends up checked for types 1 to 4. Any other value, such as 0, leaves
        // all four unchecked.
        applyingDeviceValue = true
        viewBinding.record5M.isChecked = configType == 1.toByte()
        viewBinding.record10M.isChecked = configType == 2.toByte()
        viewBinding.record30M.isChecked = configType == 3.toByte()
        viewBinding.recordUnlimit.isChecked = configType == 4.toByte()
        applyingDeviceValue = false
    }

    override fun onDestroyView() {
        // Detaches the listener set in initListener as the view goes away; the next onViewCreated
        // attaches a new one.
        viewBinding.radioGroup.setOnCheckedChangeListener(null)
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs before initListener, so the first updateRecordState call happens before
        // any checked-change listener exists.
        initData()
        initListener()
        viewBinding.record30M.tag = getString(R.string.tagDialogShow)
        viewBinding.recordUnlimit.setViewEnabled()
    }

}
