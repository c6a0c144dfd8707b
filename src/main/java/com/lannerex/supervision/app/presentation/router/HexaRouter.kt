/*
 * Groups the app's navigation helpers into nested objects, one per screen or area. Each helper
 * gets the NavController from the given fragment and uses fragivity extensions to push a fragment
 * class. Helpers that take a nullable fragment do nothing when it is null. Those that take a
 * non-null fragment call findNavController directly, which throws when the fragment has no
 * NavController. Some helpers first pop back to MainFragment, or skip a push when the destination
 * already appears to be on top. Setting navigates only when the bonded device passes its checks.
 */
package com.lannerex.supervision.app.presentation.router

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import com.github.fragivity.LaunchMode
import com.github.fragivity.applySlideInOut
import com.github.fragivity.moreNavOptions
import com.github.fragivity.popTo
import com.github.fragivity.push
import com.github.fragivity.pushTo
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.area.AreaFragment
import com.lannerex.supervision.feature.audioglasses.presentation.automaticvolume.AutomaticVolumeFragment
import com.lannerex.supervision.feature.audioglasses.presentation.find.FindGlassesFragment
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.NotifySpeechFragment
import com.lannerex.supervision.feature.device.presentation.device.DeviceListFragment
import com.lannerex.supervision.feature.login.presentation.login.LoginFragment
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import com.lannerex.supervision.library.base.presentation.views.WebViewFragment
import router.RouteNavigator
import kotlin.reflect.KClass

/**
 * Hexa 应用路由管理类
 */
class HexaRouter {

    /**
     * 主页面路由
     */
    object MainRouter {
        /**
         * 导航到主页面
         */
        fun navigateToMain(fragment: Fragment?) {
            // This uses pushTo rather than push and sets no slide animation.
            fragment?.findNavController()?.let {
                it.pushTo(MainFragment::class)
            }
        }
    }

    /**
     * 登录页面路由
     */
    object LoginRouter {
        fun navigateToLogin(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                it.pushTo(LoginFragment::class)
            }
        }
    }
    /**
     * 登录获取权限页面路由
     */
    object LoginAccessRouter {
        fun navigateToLoginAccess(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                it.pushTo(LoginAccessFragment::class)
            }
        }
    }

    /**
     * Area管理页面路由
     */
    object Area {
        /**
         * 从Fragment导航到Area管理页面
         */
        fun navigateToArea(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                // applySlideInOut adds slide enter and exit animations to this navigation.
                it.push(AreaFragment::class) {
                    applySlideInOut()
                }
            }
        }
    }

    /**
     * 设备管理页面路由
     */
    object Device {
        /**
         * 从Fragment导航到设备管理页面
         */
        fun navigateToDeviceList(fragment: Fragment?) {
            // The lambda runs only when SafePushRouter decides a push is needed. This prevents
            // stacking a second device list when one is already on top.
            SafePushRouter.safePush(fragment, DeviceListFragment::class) { clazz ->
                fragment?.findNavController()?.let {
                    it.push(clazz) {
                        applySlideInOut()
                    }
                }
            }

        }
    }
    
    /**
     * 音频眼镜功能页面路由
     */
    object AudioGlassesRouter {
        /**
         * 导航到自动音量页面
         */
        fun navigateToAutomaticVolume(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                // The stack is first reduced to MainFragment, so the target sits directly above
                // the main screen. For example, Main > X > Y becomes Main > AutomaticVolume.
                it.popTo(MainFragment::class)
            }
            // 使用 popTo 到 MainFragment 然后 push
            fragment?.findNavController()?.let {
                it.push(AutomaticVolumeFragment::class)
            }
        }
        
        /**
         * 导航到查找眼镜页面
         */
        fun navigateToFindGlasses(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                // Same pattern as above: pop back to MainFragment, then push the target.
                it.popTo(MainFragment::class)
            }
            fragment?.findNavController()?.let {
                it.push(FindGlassesFragment::class)
            }
        }
        
        /**
         * 导航到 NotifySpeech 页面
         */
        fun navigateToNotifySpeech(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                // Same pattern as above: pop back to MainFragment, then push the target.
                it.popTo(MainFragment::class)
            }
            fragment?.findNavController()?.let {
                it.push(NotifySpeechFragment::class)
            }
        }
    }

    /**
     * Web视图路由
     */
    object Web {
        /**
         * 导航到法律条款页面
         */
        fun navigateToLegalTermsWebView(fragment: Fragment, terms: LegalTermsAction.LegalTerms) {
            fragment.findNavController().push(LegalTermsFragment::class) {
                // LegalTermsFragment reads the terms under this key.
                setArgumentsValue(
                    bundleOf("legal_terms_fragment_key" to terms)
                )
                applySlideInOut()
            }
        }

        /**
         * 导航到通用的WebView页面
         */
        fun navigateToWebView(fragment: Fragment?, url: String?) {
            fragment?.findNavController()?.let {
                // The factory lambda builds the fragment with the URL, so a null URL becomes an
                // empty string rather than being rejected.
                it.push(
                    WebViewFragment::class,
                    moreNavOptions { applySlideInOut() }
                ) { WebViewFragment(url ?: "") }
            }

        }
    }

    /**
     * 设置页面路由
     */
    object Setting {
        /**
         * 从Fragment导航到MiWear设置页面，携带当前绑定设备的 sid 参数
         */
        fun navigateToSettings(fragment: Fragment) {
            val curBondDevice = BlueDeviceDbHelper.getDefaultBondDevice()
            // Navigation needs a bonded device, a non-null sid and a model accepted by
            // DeviceCodeChecker. If any check fails, the method returns without navigating or
            // reporting anything.
            if (curBondDevice != null && curBondDevice.sid != null && DeviceCodeChecker.isUpgradableCodeText(curBondDevice.model)) {
                fragment.findNavController().push(MiWearSettingFragment::class) {
                    setArgumentsValue(
                        bundleOf(
                            "glasses_setting_sid" to curBondDevice.sid,
                            "glasses_setting_remind_source" to true
                        )
                    )
                    // SINGLE_TOP avoids adding a second settings screen when it is already at the
                    // top.
                    launchMode = LaunchMode.SINGLE_TOP
                    applySlideInOut()
                }
            }
        }
    }

    /**
     * Decides whether to run a navigation lambda by comparing the top back-stack label with the
     * target class name.
     */
    object SafePushRouter {
        // 安全的导航方法，通过返回栈顶部目的地的标签与目标类名比较
        @SuppressLint("RestrictedApi")
        fun safePush(fragment: Fragment?, clazz: KClass<out Fragment>, function: (KClass<out Fragment>) -> Unit) {
            // A class without a simple name gives "". Every label contains "", so a non-null top
            // label then suppresses navigation.
            val targetFragmentLabel = clazz.simpleName ?: ""

            try {
                // 获取当前的导航控制器
                val navController = fragment?.findNavController()
                // currentBackStack is a restricted API, which is why RestrictedApi is suppressed.
                val backStack = navController?.currentBackStack?.value

                // A null fragment, a null controller or an empty stack all lead here. The lambda
                // then runs and resolves the controller again by itself.
                if (backStack.isNullOrEmpty()) {
                    // 如果返回栈为空，则直接导航
                    function(clazz)
                    return
                }

                // 检查返回栈顶部的目的地
                val topDestinationEntry = backStack.let { it.last() }
                // The label of a fragment destination is typically its class name. For example, a
                // top label "DeviceListFragment" contains the target "DeviceListFragment", so the
                // push is skipped.
                val currentDestinationLabel = topDestinationEntry?.destination?.label

                // 如果当前目的地标签不包含目标类名，则执行导航
                if (currentDestinationLabel != null && !currentDestinationLabel.contains(targetFragmentLabel)) {
                    // A null label also skips navigation, because the condition requires a
                    // non-null label.
                    function(clazz)
                }
            } catch (e: Throwable) {
                // 如果出现任何异常，则执行导航
                function(clazz)
            }
        }
    }
    /**
     * The target screen is resolved at runtime by route path instead of by a direct class
     * reference.
     */
    object Alipay{
        /**
         * 从Fragment导航到AliPay页面
         */
        fun navigateToAliPay(fragment: Fragment) {
            // RouteNavigator returns a fragment instance, but only its class is used. push then
            // builds a new instance from that class.
            fragment.findNavController().push(RouteNavigator.getFragment("/alipay/BaseAliPayHomeFragment")::class) {
                applySlideInOut()
            }
        }
    }
}
