/*
 * Describes each step of the device-binding bottom sheet as one sealed-class case that pairs a
 * numeric itemId with a factory lambda building the fragment for that step. Data-carrying cases
 * capture their parameters inside the lambda, so the fragment is built with the values the case
 * was created with. Singleton objects cover the steps that need no input.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import androidx.annotation.Keep
import androidx.core.os.bundleOf
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.home.presentation.dialog.DevicesTutorialFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomBindFailedFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomBindSuccessFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomBindSuccessWithGuideFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomClassicBleStateDialog
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomFineMoreFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomFineOneFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomLoadingFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomReBindFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomSearchFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomShowPairingFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomWaitOOBFragment
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import resources.AppResourceIds

@Keep
sealed class DeviceBindStateItem private constructor(
    val itemId: Int,
    open val factory: () -> InjectionFragment
) {

    /**
     * 初始化扫描选择界面
     * */
    object ScanDevices : DeviceBindStateItem(1, {
        // 找设备界面
        HomeBottomSearchFragment()
    })

    /**
     * 初始化扫描单个设备界面
     * @param autoConnect 是否自动连接
     * */
    data class FindOneDevice(
        val autoConnect: Boolean = false,
        override val factory: () -> InjectionFragment = {
            // 扫描到一个设备界面
            HomeBottomFineOneFragment.newInstance(autoConnect)
        }
    ) : DeviceBindStateItem(2, factory)

    /**
     * 初始化扫描多个设备界面
     * @param deviceList 设备列表
     * */
    data class FindMoreDevices(
        val deviceList: List<DeviceInfo>?
    ) : DeviceBindStateItem(3, {
        // 扫描到多个设备界面
        HomeBottomFineMoreFragment(deviceList)
    })

    /**
     * 展示双模设备Classic配对界面
     * @param deviceInfo 设备信息
     * */
    data class ClassicState(
        val deviceInfo: DeviceInfo,
        override val factory: () -> InjectionFragment = {
            HomeBottomClassicBleStateDialog.newInstance(deviceInfo)
        }
    ) : DeviceBindStateItem(4, factory)

    /**
     * 展示等待设备OOB界面
     * */
    data class GetOOBState(
        val oob: String?,
        val deviceNmae: String?,
        override val factory: () -> InjectionFragment = {
            // 等待生成配对码界面
            HomeBottomWaitOOBFragment().apply {
                // Both bundle values may be null, because oob and deviceNmae are nullable and are
                // passed through unchanged under these two keys.
                arguments = bundleOf(
                    "home_bottom_wait_oob" to oob,
                    "home_bottom_wait_name" to deviceNmae
                )
            }
        }
    ) : DeviceBindStateItem(5, factory)

    /**
     * 初始化Loading页面
     * */
    object LoadingState : DeviceBindStateItem(6, {
        // LoadingState and LoadingWithCancelState build the same argument-less fragment, so only
        // itemId (6 versus 7) and the case type tell them apart.
        HomeBottomLoadingFragment()
    })

    /**
     * 初始化带Cancel的Loading页面
     * */
    object LoadingWithCancelState : DeviceBindStateItem(7, {
        // This produces the same fragment as LoadingState. Any cancel behaviour has to come from
        // whoever checks for this case or for itemId 7.
        HomeBottomLoadingFragment()
    })

    /**
     * 初始化绑定成功界面
     * @param userGuideShow 是否显示引导界面
     * */
    data class BindSuccessState(
        val userGuideShow: Boolean
    ) : DeviceBindStateItem(8, {
        // Here the factory is passed to the super constructor rather than declared as a data-class
        // property. Because of that, equals, hashCode and copy use only userGuideShow.
        // FindMoreDevices and ShowPairingState work the same way.
        HomeBottomBindSuccessFragment.newInstance(userGuideShow)
    })

    /**
     * 绑定失败界面
     * @param failedReason 绑定失败原因
     * @param deviceInfo 绑定失败设备信息
     * */
    data class BindFailedState(
        val failedReason: String,
        val deviceInfo: DeviceInfo?,
        override val factory: () -> InjectionFragment = {
            // 绑定失败界面
            HomeBottomBindFailedFragment.newInstance(failedReason, deviceInfo)
        }
    ) : DeviceBindStateItem(9, factory)

    /**
     * 连接中页面
     * */
    object ConnectingState : DeviceBindStateItem(10, {
        // This reuses the loading fragment and adds a tip, whereas LoadingState passes no
        // arguments at all.
        HomeBottomLoadingFragment().apply {
            // The tip is a string resource id, not text, so the fragment has to resolve it against
            // resources.
            arguments = bundleOf(
                "home_bottom_loading_tip" to AppResourceIds.string.completeConnecting
            )
        }
    })

    /**
     * 配对界面
     * @param deviceInfo 符合绑定设备的信息
     * */
    data class ShowPairingState(
        val deviceInfo: DeviceInfo
    ) : DeviceBindStateItem(11, {
        // The deviceInfo captured at construction is handed to newInstance, so ShowPairingState(a)
        // always builds a fragment for device a.
        HomeBottomShowPairingFragment.newInstance(deviceInfo)
    })

    /**
     * 重新绑定界面
     * @param deviceInfo 重新绑定设备信息
     * */
    data class DeviceRebindState(
        val deviceInfo: DeviceInfo,
        override val factory: () -> InjectionFragment = {
            HomeBottomReBindFragment.newInstance(deviceInfo)
        }
    ) : DeviceBindStateItem(10, factory)

    /**
     * 绑定成功界面引导
     * */
    object BindSuccessWithGuideState : DeviceBindStateItem(12, {
        // This step takes no parameters, unlike BindSuccessState, which passes userGuideShow to
        // its fragment.
        HomeBottomBindSuccessWithGuideFragment()
    })

    /**
     * 设备教程界面
     * */
    object DevicesTutorialState : DeviceBindStateItem(13, {
        // DevicesTutorialState has itemId 13, the highest of all the cases. DeviceRebindState uses
        // 10, the same id as ConnectingState, so code that switches on itemId cannot tell those
        // two apart.
        DevicesTutorialFragment()
    })
}
