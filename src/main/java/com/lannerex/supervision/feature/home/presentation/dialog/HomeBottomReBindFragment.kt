/*
 * Shows a rebind prompt for one device and passes the user's choice to the enclosing
 * DeviceBindDialog. newInstance stores the DeviceInfo under "device_rebind_info", and each click
 * handler and the tip code read it back from arguments rather than from a field. Cancel goes to
 * the dialog's unbindDevice and confirm to connectDeviceAction. If the argument is missing or the
 * parent is not a DeviceBindDialog, the clicks do nothing.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.feature_home.databinding.FragmentHomeDeviceRebindBinding
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resources.AppResourceIds
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog

class HomeBottomReBindFragment : InjectionFragment(AppResourceIds.LayoutIds.fragment_home_device_rebind) {

    companion object {
        /**
         * Build the fragment through this factory, because a bare constructor leaves no argument:
         * the tip stays at its layout text and both buttons do nothing.
         */
        fun newInstance(deviceInfo: DeviceInfo): HomeBottomReBindFragment = HomeBottomReBindFragment().apply {
            arguments = Bundle().apply {
                putParcelable("device_rebind_info", deviceInfo)
            }
        }
    }

    /**
     * The binding comes from this fragment's view, so it is only usable between onViewCreated and
     * view teardown.
     */
    private val viewBinding: FragmentHomeDeviceRebindBinding by FragmentViewBindingDelegate(
        FragmentHomeDeviceRebindBinding::class.java, this
    )

    override fun needDefaultbackground() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the tip is filled, and both steps only read arguments, so
        // neither depends on the other's result.
        bindListeners()
        showRebindTip()
    }

    private fun bindListeners() {
         with(viewBinding) {
            // throttleFirst(1000L) lets the first tap through and drops the rest inside the next
            // second, so taps at 0, 400 and 1200 ms reach the dialog twice. Collection runs in the
            // view lifecycle scope and stops when the view is destroyed.
            tvCancel.clicks().throttleFirst(1000L).onEach {
                // Cancel does not just dismiss this prompt; it asks the parent dialog to unbind
                // this device.
                arguments?.getParcelable<DeviceInfo>("device_rebind_info")?.let { item ->
                    (parentFragment as? DeviceBindDialog)?.unbindDevice(item)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            tvConfirm.clicks().throttleFirst(1000L).onEach {
                // Confirm passes the same argument to the dialog's connect action, so the dialog
                // decides what the rebind does.
                arguments?.getParcelable<DeviceInfo>("device_rebind_info")?.let { item ->
                    (parentFragment as? DeviceBindDialog)?.connectDeviceAction(item)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun getLottieAssetName(deviceType: String?): String {
        return when (deviceType) {
            "4865" -> "lottie/wearHeadphones.json"
            "6148" -> "classic/data.json"
            "12550", "15360" -> "lottie/wearHeadphonesSS2.json"
            else -> "classic/data.json"
        }
    }

    private fun getLottieImageAssetsFolder(deviceType: String?): String {
        return when (deviceType) {
            "4865" -> "lottie/images"
            "6148" -> "classic/images"
            "12550", "15360" -> "lottie/images"
            else -> "classic/images"
        }
    }

    /**
     * Sets only the tip text and the device icon. Unknown model codes fall back to sss_find_one.
     */
    private fun showRebindTip() {
        // With no DeviceInfo argument, both tvTips and ivIcon keep their layout defaults.
        arguments?.getParcelable<DeviceInfo>("device_rebind_info")?.let { item ->
            viewBinding.tvTips.text = getString(AppResourceIds.StringIds.tips_device_rebind, item.name)
            // Device illustration chosen by the model code
            viewBinding.ivIcon.setImageResource(
                when (item.model) {
                    "4865" -> AppResourceIds.DrawableIds.ss_find_one
                    "6148" -> AppResourceIds.DrawableIds.sss_find_one
                    "12550", "15360" -> AppResourceIds.DrawableIds.ss2_find_one
                    "23169", "23324", "23325", "65537", "65539" -> AppResourceIds.DrawableIds.device_glass_middle
                    else -> AppResourceIds.DrawableIds.sss_find_one
                }
            )
        }
    }
}
