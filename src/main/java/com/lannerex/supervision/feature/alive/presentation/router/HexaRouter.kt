/*
 * Groups navigation helpers by feature, and each helper pushes a fragment class onto the caller's
 * NavController through Fragivity with a slide-in/out animation. Arguments travel as one bundle
 * entry under a fixed string key, so the receiving fragment must read that same key. The device
 * helper gets its target by route path through RouteNavigator instead of importing the class.
 */
package com.lannerex.supervision.feature.alive.presentation.router

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.FragivityUtil
import com.github.fragivity.applySlideInOut
import com.lannerex.supervision.feature.alive.presentation.alive.AliveTimingFragment
import com.lannerex.supervision.feature.alive.presentation.platform.PlatformSettingAction
import com.lannerex.supervision.feature.alive.presentation.platform.PlatformSettingFragment
import router.RouteNavigator

object HexaRouter {
    @StabilityInferred(parameters = 0)
    object Alive {

        /**
         * findNavController throws if the fragment is not hosted in a Navigation graph; isStart
         * goes into the bundle under alive_timing_data.
         */
        fun navigateToAliveTiming(fragment: Fragment, isStart : Boolean = false) {
            FragivityUtil.push(
                fragment.findNavController(),
                AliveTimingFragment::class
            ) {
                setArgumentsValue(bundleOf("alive_timing_data" to isStart))
                applySlideInOut()
            }
        }

        fun navigateToDeviceAliveSetting(
            fragment : Fragment, action: PlatformSettingAction
        ){
            // bundleOf throws at runtime if PlatformSettingAction is not a type a Bundle can
            // store.
            FragivityUtil.push(
                fragment.findNavController(),
                PlatformSettingFragment::class
            ) {
                // 设置参数
                setArgumentsValue(bundleOf("alive_platform_setting_data" to action))
                applySlideInOut()
            }
        }
    }

    @StabilityInferred(parameters = 0)
    object Device {

        fun navigateToDeviceWlanConfig(
            fragment : Fragment?
        ){
            // A null fragment skips navigation without error.
            fragment?.findNavController()?.let {
                // the routed fragment instance is only used for its class
                FragivityUtil.push(it, RouteNavigator.getFragment("/device/DeviceWlanConfigFragment")::class) {
                    applySlideInOut()
                }
            }
        }
    }
}
