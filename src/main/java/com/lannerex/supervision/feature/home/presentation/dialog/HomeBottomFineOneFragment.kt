/*
 * Shows one discovered device during binding and lets the user confirm or cancel binding it. A
 * host creates it with newInstance, and onViewCreated reads the autoConnect flag back from the
 * arguments. Once the view exists, the host calls setFindOneUIListener with the device and its
 * callbacks, which fills in the icon, name and address and then wires the buttons. curDeviceInfo
 * limits that call to one effective run, and with autoConnect set the confirm action fires without
 * a tap.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.feature_home.databinding.FragmentHomeBottomFindoneBinding
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product.ProductManager
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import ui.viewutils.setVisibleOrGone as setMacIdVisibility
import com.lannerex.supervision.library.base.basecommon.extension.toSpanned
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.toggle.HexaToggle
import com.lannerex.supervision.library.statistic.O95Statistic
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resources.AppResourceIds
import timber.log.Timber

class HomeBottomFineOneFragment : InjectionFragment(AppResourceIds.layout.fragment_home_bottom_findone) {
    private val viewBinding by FragmentViewBindingDelegate(FragmentHomeBottomFindoneBinding::class.java, this)

    /**
     * Stays false until onViewCreated copies it from the arguments, so it is only meaningful after
     * the view is created.
     */
    private var autoConnect = false
    /**
     * Set by the first setFindOneUIListener call and never cleared, which makes every later call a
     * no-op.
     */
    private var curDeviceInfo: DeviceInfo? = null

    /**
     * Cancel and confirm each log a click event before running the caller's callback; the tutorial
     * link just asks the parent dialog to show the tutorial.
     */
    private fun findOneInitListener(
        deviceInfo: DeviceInfo,
        clickCancelAction: () -> Unit = {},
        action: (DeviceInfo) -> Unit = {}
    ) {
        viewBinding.tvCancel.setOnClickListener {
            O95Statistic.trackErrorClick(
                "Device_Binding_FindDevice_Begin",
                "found_cancel_button"
            )
            clickCancelAction()
        }
        viewBinding.tvSeeMore.setOnClickListener {
            (parentFragment as? DeviceBindDialog)?.goDevicesTutorial()
        }
        // Confirm taps pass through a 1000 ms throttle so a fast double tap does not bind twice;
        // the flow is collected in the view lifecycle scope and stops when the view is destroyed.
        viewBinding.tvConfirm.clicks().throttleFirst(1000L)
            .onEach {
                O95Statistic.trackErrorClick(
                    "Device_Binding_FindDevice_Begin",
                    "found_ok_button"
                )
                action.invoke(deviceInfo)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // This runs action once, right away, with no click event logged, unlike a confirm tap.
        if (autoConnect) {
            action.invoke(deviceInfo)
        }
    }

    private fun findOneSubscribeUI(deviceInfo: DeviceInfo) {
        // Matching model codes are parsed as a number and looked up in ProductManager to get
        // bigIcon, which Glide then loads.
        if (DeviceCodeChecker.isUpgradableCodeText(deviceInfo.model)) {
            val bigIcon = deviceInfo.model?.let {
                ProductManager.getProductByProductId(it.toInt())?.bigIcon
            }
            Timber.d("bigIcon = $bigIcon")
            // When the model or the product lookup is null, bigIcon is null and Glide shows the
            // fallback; the same drawable also covers loading and load failure.
            Glide.with(this).load(bigIcon)
                .placeholder(AppResourceIds.drawable.no_cloud_pictures)
                .error(AppResourceIds.drawable.no_cloud_pictures)
                .fallback(AppResourceIds.drawable.no_cloud_pictures)
                .centerCrop()
                .into(viewBinding.ivIcon)
        } else {
            // 按设备型号选择本地图标
            viewBinding.ivIcon.setImageResource(
                when (deviceInfo.model) {
                    "4865" -> {
                        AppResourceIds.mipmap.ss_find_one
                    }

                    "6148" -> {
                        AppResourceIds.mipmap.sss_find_one
                    }

                    "12550" -> {
                        AppResourceIds.mipmap.ss2_find_one
                    }

                    "15360" -> {
                        AppResourceIds.mipmap.ss2_find_one
                    }

                    "65537" -> {
                        AppResourceIds.mipmap.device_glass_middle
                    }

                    "65539" -> {
                        AppResourceIds.mipmap.device_glass_middle
                    }

                    else -> {
                        // Any model not listed above, null included, gets the same icon as "6148".
                        AppResourceIds.mipmap.sss_find_one
                    }
                }
            )
        }

        viewBinding.tvDeviceName.text = deviceInfo.name
        // The text below is set even when the toggle hides the view.
        viewBinding.tvDeviceId.setMacIdVisibility(HexaToggle.isMacIdEnabled())
        viewBinding.tvDeviceId.text = "macId:${deviceInfo.address}"
    }

    override fun needDefaultbackground(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            autoConnect = it.getBoolean("home_bind_find_one_data")
        }
        viewBinding.tvSeeMore.text = getString(AppResourceIds.string.bind_tutorial_link).toSpanned()
        O95Statistic.exposeNamedPage(
            "Device_Binding_FindDevice_End"
        )
    }

    /**
     * Call after onViewCreated, since it uses viewBinding and viewLifecycleOwner and reads
     * autoConnect. The UI is filled before the listeners so that an auto-connect action runs with
     * the device already shown.
     */
    fun setFindOneUIListener(
        deviceInfo: DeviceInfo,
        clickCancelAction: () -> Unit = {},
        action: (DeviceInfo) -> Unit = {}
    ) {
        // For example, after a call with device A, a later call with device B leaves the screen
        // and callbacks on A.
        if (curDeviceInfo != null) return
        curDeviceInfo = deviceInfo
        findOneSubscribeUI(deviceInfo)
        findOneInitListener(deviceInfo, clickCancelAction, action)
    }

    companion object {
        private const val SCENE_TURN_ON = 1

        /**
         * @param autoConnect true:发现设备即直接执行确认操作
         */
        fun newInstance(autoConnect: Boolean): HomeBottomFineOneFragment {
            val args = Bundle()
            // The key must match the one onViewCreated reads; the arguments bundle is kept when
            // the fragment is recreated.
            args.putBoolean("home_bind_find_one_data", autoConnect)
            val fragment = HomeBottomFineOneFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
