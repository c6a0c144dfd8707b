/*
 * Shows the add-device screen: a ViewPager backed by DeviceAddAdapter, buttons that open the
 * profile and device-list routes, and a next-step button that leads into binding. onViewCreated
 * builds the page first, then observes the upgrade loading state, which toggles a dot view.
 * Clicks, the download-state collection and the loading observer are tied to the view lifecycle,
 * so they stop when the view is destroyed. Binding passes a Bluetooth-and-location check, then a
 * network check, before DeviceBindDialog is shown.
 */
package com.lannerex.supervision.feature.home.presentation.deviceadd

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.feature_home.databinding.FragmentAddDeviceBinding
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.home.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import ui.viewutils.setVisibleOrGone as showOrHide
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.library.statistic.StatisticTracker
import locator.ServiceLocator
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resources.AppResourceIds
import timber.log.Timber

class DeviceAddFragment :
    InjectionFragment(AppResourceIds.layout.fragment_add_device) {
    private val viewBinding by FragmentViewBindingDelegate(FragmentAddDeviceBinding::class.java, this)

    override fun getPageColorRes() = AppResourceIds.color.black

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showDeviceAddPage()
        initData()
    }

    private fun initData() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // never touches a stale binding; the dot is visible only while the emitted value is true.
        UpgradeManager.loadingStateLiveData.observe(viewLifecycleOwner) {
            viewBinding.appViewiewDot.showOrHide(it)
        }
    }


    private fun showDeviceAddPage() {
        initDeviceAddPage()
    }

    private fun initDeviceAddPage() {
        // The adapter receives the fragment's lifecycleScope, which outlives the view, unlike the
        // click flows below.
        val adapter = DeviceAddAdapter(requireContext(), lifecycleScope)
        viewBinding.viewPager.adapter = adapter
        // With swiping disabled, the page changes only through code.
        viewBinding.viewPager.isUserInputEnabled = false

        // throttleFirst(1000L) keeps the first click and drops further clicks within the next
        // second, so rapid taps navigate only once.
        viewBinding.toProfile.clicks().throttleFirst(1000L).onEach {
            StatisticTracker.recordEvent("EventKey_SV1_ENTER_MINE")
            HexaRouter.Profile.navigateToPersion(this)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.toDeviceList.clicks().throttleFirst(1000L).onEach {
            HexaRouter.Device.navigateToDeviceList(this)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.nextStep.clicks().throttleFirst(1000L).onEach {
            addDeviceLogic()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission of the download state reloads the adapter's device list; if
            // hasDownload() returns null, nothing is collected and this path never reloads it.
            ServiceLocator.get(IMiWearModuleApi::class.java).hasDownload()?.collect {
                Timber.d("是否已经下载完成状态变化： $it")
                adapter.loadDeviceList()
            }
        }
    }


    /**
     * 添加设备时校验是否有网络
     */
    internal fun addDeviceLogic() {
        // Only result code 2 goes on to the network check; any other code is only logged.
        DeviceUtils.checkBlueToothAndLocation(this) { resultCode ->
            if (resultCode == 2) {
                //校验网络
                val isNetwork = NetWorkUtil.isNetworkAvailable(requireContext())
                if (!isNetwork) {
                    launchToast(
                        this,
                        AppResourceIds.string.firstBindNeedNetWork
                    )
                } else {
                    // The dialog is attached to childFragmentManager under a fixed tag, so it is
                    // tied to this fragment.
                    DeviceBindDialog()
                        .show(childFragmentManager, "DeviceAddBottomDialog")

                }
            } else {
                Timber.d("-------checkBlueToothAndLocation=%s", resultCode)
            }
        }
    }

    companion object {
        private val INDEX_DEFAULT = 0
    }


}
