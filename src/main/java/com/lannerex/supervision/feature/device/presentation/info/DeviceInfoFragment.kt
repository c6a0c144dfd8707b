/*
 * Shows a device serial number passed in as a fragment argument and lets the user copy the device
 * type or serial to the clipboard by tapping its row. onViewCreated reads the argument into sn,
 * wires the listeners, then writes sn into the code row. The back button in the title bar pops the
 * navigation back stack. Each row's throttled click flow is collected in the view lifecycle scope,
 * so collection stops when the fragment's view is destroyed.
 */
package com.lannerex.supervision.feature.device.presentation.info

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceInfoBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class DeviceInfoFragment :
    InjectionFragment(DeviceResources.Layout2.fragment_device_info) {

    private val viewBinding by FragmentViewBindingDelegate(FragmentDeviceInfoBinding::class.java, this)

    /**
     * Starts empty and stays empty when the arguments or the serial key are missing.
     */
    private var sn = ""

    private fun initData() {
        viewBinding.tvDeviceCode.text = sn
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            // popBackStack returns false when there is nothing to pop; the result is only logged
            // and nothing else happens.
            val pop = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $pop")
        }
        // Tapping a row copies its value to the clipboard; clicks are throttled to one per second.
        with(viewBinding.conDeviceType) {
            this.clicks().throttleFirst(1000L)
                .onEach {
                    // The text is read at tap time, so it copies whatever the row shows then.
                    val copy = viewBinding.tvDeviceType.text.toString()
                    InputUtils.copyToClipboard(requireContext(), copy)
                    requireContext().launchToast(
                        getString(DeviceResources.StringIds.libs_copy)
                    )
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        with(viewBinding.conDeviceCode) {
            this.clicks().throttleFirst(1000L)
                .onEach {
                    // This text comes from sn, which initData sets after the listeners are
                    // attached.
                    val copy = viewBinding.tvDeviceCode.text.toString()
                    InputUtils.copyToClipboard(requireContext(), copy)
                    requireContext().launchToast(
                        getString(DeviceResources.StringIds.libs_copy)
                    )
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initData, which displays sn.
        sn = arguments?.getString("glasses_setting_device_sn").orEmpty()
        initListener()
        initData()
    }

}
