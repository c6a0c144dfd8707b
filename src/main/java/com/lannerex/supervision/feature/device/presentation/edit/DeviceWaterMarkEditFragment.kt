/*
 * Shows and edits a device's watermark: an on/off value stored as config type 10 (1 on, 2 off) and
 * a text stored as config type 7, both kept in the shared DeviceConfigViewModel. On creation the
 * page reads the cached type-10 value. It then follows configLiveData to refresh the switch and
 * text whenever a new config map arrives, and shows a toast for Failed states. User actions flow
 * back the other way: toggling the switch submits the value and updates the page at once, and the
 * signature item opens a dialog whose result goes through subWaterMark. While the view exists, the
 * activity window resizes for the keyboard.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.device.R as DR
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceWaterMarkEditBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class DeviceWaterMarkEditFragment :
    InjectionFragment(DR.layout.fragment_device_water_mark_edit) {

    private val viewModel: DeviceConfigViewModel by instance()

    override fun getPageName(): String {
        return "ScreenName_SV1_WATERMARK"
    }

    private val viewBinding by FragmentViewBindingDelegate(FragmentDeviceWaterMarkEditBinding::class.java, this)

    private var previousSoftInputMode: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set on the activity's window, not the fragment's; the previous mode is restored when
        // this page's view is destroyed.
        previousSoftInputMode = requireActivity().window.attributes.softInputMode
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onViewCreated(view, savedInstanceState)
        // initData runs before initListener, so the initial switch state is applied before the
        // switch listener is registered.
        initData()
        initListener()
    }

    override fun onDestroyView() {
        // Safe calls are used because the activity may already be detached here. Nulling the field
        // keeps a later destroy from reapplying a stale mode.
        previousSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        previousSoftInputMode = null
        super.onDestroyView()
    }

    // Config type 10 holds the watermark on/off state
    private fun chooseWaterMark(configType: Byte) {
        // The payload is one byte: 1 for on, 2 for off, as chosen by the switch listener.
        viewModel.submitConfig(10.toByte(), byteArrayOf(configType))
    }

    private fun initData() {
        // Reads the cached value synchronously so the page shows a state before any LiveData
        // update. For example, cached [1] gives 1, which sets the switch on and enables editing.
        val bytes = viewModel.getDeviceConfigValue(10.toByte())
        updataWaterMarkConfig(BytesConverter.bytesToByte(bytes))
        viewModel.configLiveData.observe(viewLifecycleOwner, Observer { map ->
            val waterMarkTypeValue = map[10.toByte()]
            // Missing or empty entries are skipped, so a map without key 10 leaves the current
            // switch state untouched.
            if (waterMarkTypeValue?.isNotEmpty() == true) {
                updataWaterMarkConfig(BytesConverter.bytesToByte(waterMarkTypeValue))
            }
            // Config type 7 holds the watermark text
            val byteArray = map[7.toByte()]
            if (byteArray?.isNotEmpty() == true) {
                // Unlike the switch, the text is not read at startup. It appears only once a
                // delivered map contains key 7.
                viewBinding.tvWatermark.text = BytesConverter.bytesToString(byteArray)
            }
        })
        viewModel.stateCallbacks.observe(viewLifecycleOwner) { state ->
            if (state == DeviceConfigViewModel.ConfigState.Failed) {
                // Only the Failed state is surfaced; every other state is ignored here.
                launchToast(this, state.msg)
            }
        }
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            // popBackStack returns false when there is nothing to pop, and that result is only
            // logged.
            val pop = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $pop")
        }
        viewBinding.dsWaterMarkSwitch.setOnSwitchChangeListener { _, isChecked ->
            chooseWaterMark(if (isChecked) 1 else 2)
            // The page changes immediately without waiting for the device. A later map containing
            // key 10 overwrites this state.
            updataWaterMarkConfig(if (isChecked) 1 else 2)
        }

        viewBinding.dsSignature.setOnSettingItemClickListener {
            // The dialog starts from the text currently shown and hands its result to
            // subWaterMark. It is shown on the activity's fragment manager.
            DeviceWaterMarkDialogFragment(viewBinding.tvWatermark.text.toString()) { subWaterMark(it) }.show(
                requireActivity().supportFragmentManager,
                "waterMarkDialog"
            )
        }
    }

    fun subWaterMark(waterMark: String) {
        viewBinding.tvWatermark.text = waterMark
        // Kotlin's toByteArray encodes the text as UTF-8 before it is sent as config type 7.
        viewModel.submitConfig(7.toByte(), waterMark.toByteArray())
    }

    private fun switchWaterMarkEditState(isEnable: Boolean) {
        // The signature item is dimmed to half alpha when disabled. The text, tip and logo get
        // their visibility from the same flag through setGone.
        viewBinding.dsSignature.setItemIsEnable(isEnable)
        viewBinding.dsSignature.alpha = if (isEnable) 1.0f else 0.5f
        viewBinding.tvWatermark.setGone(isEnable)
        viewBinding.tvWatermarkTip.setGone(isEnable)
        Timber.d("BuildConfig.FLAVOR %s", "app")
        // The tip text is set on every call, whatever the flag.
        viewBinding.tvWatermarkTip.text = getString(DR.string.deviceWatermarkTip)
        viewBinding.icLogo.setGone(isEnable)
    }


    private fun updataWaterMarkConfig(configType: Byte) {
        // Any value other than 1, including 2 or an unexpected byte, is treated as off.
        viewBinding.dsWaterMarkSwitch.setSwitchState(configType == 1.toByte())
        switchWaterMarkEditState(configType == 1.toByte())
    }

}
