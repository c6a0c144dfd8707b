/*
 * Guides the user, from inside a parent DeviceBindDialog, to connect the classic Bluetooth device
 * whose DeviceInfo arrives in the fragment arguments. onViewCreated wires the two buttons and
 * picks the tip text and Lottie animation from the device model. Each onResume, including the
 * return from the system Bluetooth settings, checks the connection and hands a connected device to
 * the parent. The parent is reached only through parentFragment, so cancel and hand-off do nothing
 * unless this fragment is hosted as a child of DeviceBindDialog.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import com.example.feature_home.databinding.FragmentHomeClassicBleStateBinding
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resources.AppResourceIds
import timber.log.Timber

/**
 * 经典蓝牙连接
 */
@StabilityInferred(parameters = 0)
class HomeBottomClassicBleStateDialog() : InjectionFragment(AppResourceIds.layout.fragment_home_classic_ble_state) {

    companion object {
        /**
         * Bundle key written by newInstance and read back by checkClassicBleConnectState and
         * playAnim.
         */
        const val homeBottomClassicBleDeviceInfo = "home_bottom_classic_ble_device_info"

        fun newInstance(deviceInfo: DeviceInfo): HomeBottomClassicBleStateDialog {
            val bundle = Bundle()
            bundle.putParcelable(homeBottomClassicBleDeviceInfo, deviceInfo)
            val fragment = HomeBottomClassicBleStateDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewBinding: FragmentHomeClassicBleStateBinding by FragmentViewBindingDelegate(
        FragmentHomeClassicBleStateBinding::class.java,
        this
    )

    private fun bindListeners() {
        // Clicks pass through throttleFirst(1000) before exit runs, so rapid repeated taps are
        // limited.
        viewBinding.tvCancel.clicks().throttleFirst(1000).onEach {
            (parentFragment as? DeviceBindDialog)?.exit()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())

        viewBinding.tvConnectClasstic.clicks().throttleFirst(1000).onEach {
            val intent = Intent()
            // FLAG_ACTIVITY_NEW_TASK starts the Bluetooth settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
            startActivity(intent)
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
    }

    /**
     * 检查经典蓝牙是否连接
     */
    private fun checkClassicBleConnectState() {
        // Returns without checking when the arguments lack the DeviceInfo or the parent is not a
        // DeviceBindDialog.
        val bleDevice = arguments?.getParcelable<DeviceInfo>(homeBottomClassicBleDeviceInfo) ?: return
        val bindDialog = parentFragment as? DeviceBindDialog ?: return
        DeviceUtils.checkBlueToothAndLocation(bindDialog) {
            val context = bindDialog.requireContext()
            val classicBleMac = bleDevice.mac
            // The callback gets whether the device with this MAC is connected. Only true forwards
            // the device to dealConnectDeviceAction; false just logs and waits for the next
            // onResume.
            DeviceUtils.checkIsClassicBleConnected(context, classicBleMac) {
                if (it) {
                    bindDialog.dealConnectDeviceAction(bleDevice)
                }
                Timber.d("HomeBottomClassicBleStateDialog--------isConnect %s", it)
            }
        }
    }

    /**
     * For example, model "4865" plays lottie/wearHeadphones.json with images from lottie/images,
     * while null or any unlisted model falls back to classic/data.json and classic/images.
     */
    private fun getLottieAssetName(model: String?) = when (model) {
        "15360", "12550" -> "lottie/wearHeadphonesSS2.json"
        "4865" -> "lottie/wearHeadphones.json"
        else -> "classic/data.json"
    }

    private fun getLottieImageAssetsFolder(model: String?) = when (model) {
        "15360", "12550", "4865" -> "lottie/images"
        else -> "classic/images"
    }

    /**
     * 播放动效
     */
    private fun playAnim() {
        val argument = arguments?.getParcelable<DeviceInfo>(homeBottomClassicBleDeviceInfo) ?: return
        // Model "4865" gets classtic_ble_tip; every other model, null included, gets
        // sss_classtic_ble_tip.
        viewBinding.tvTips.text = getString(if (argument.model == "4865") AppResourceIds.string.classtic_ble_tip else AppResourceIds.string.sss_classtic_ble_tip)
        viewBinding.ivIcon.pauseAnimation()
        viewBinding.ivIcon.imageAssetsFolder = getLottieImageAssetsFolder(argument.model)
        viewBinding.ivIcon.setAnimation(getLottieAssetName(argument.model))
        viewBinding.ivIcon.playAnimation()
    }

    override fun needDefaultbackground() = false

    /**
     * Checking here repeats the test whenever the user comes back, such as after pairing in the
     * Bluetooth settings.
     */
    override fun onResume() {
        super.onResume()
        this.checkClassicBleConnectState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        playAnim()
    }
}
