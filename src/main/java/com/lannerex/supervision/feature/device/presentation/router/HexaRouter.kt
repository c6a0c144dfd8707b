/*
 * Routes the app's screens by pushing destinations onto the calling fragment's NavController
 * through Fragivity, with helpers grouped into nested objects by area. Each helper gets its target
 * class in one of two ways: an imported fragment class, or a string path resolved by
 * RouteNavigator. It may attach a Bundle of arguments and usually applies the slide-in/out
 * animation. Several Device helpers go through SafeNavigator, which reads the back stack and skips
 * the push when the top destination's label already contains the target's simple name. Login does
 * a similar check inline, MainNavigator pops instead of pushing, and two helpers show dialogs
 * rather than screens.
 */
package com.lannerex.supervision.feature.device.presentation.router

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.FragivityUtil
import com.github.fragivity.applySlideInOut
import com.lannerex.supervision.feature.device.domain.model.CountryData
import com.lannerex.supervision.feature.device.presentation.about.DeviceAboutFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceBluetoothFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceBreathEditFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceBrightEditFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceCountryFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceHexaLabFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceLanguageFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceNameEditFragment
import com.lannerex.supervision.feature.device.presentation.edit.DevicePictureEditFragent
import com.lannerex.supervision.feature.device.presentation.edit.DeviceRecordTimeFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceVideoEditFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceVoiceControlFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceWaterMarkEditFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceZomDirectionEditFragment
import com.lannerex.supervision.feature.device.presentation.eis.EisSettingFragment
import com.lannerex.supervision.feature.device.presentation.info.DeviceInfoFragment
import com.lannerex.supervision.feature.device.presentation.legal.LegalInfoFragment
import com.lannerex.supervision.feature.device.presentation.more.MoreFeaturesFragment
import com.lannerex.supervision.feature.device.presentation.screenshot.DeviceScreenshotFragment
import com.lannerex.supervision.feature.device.presentation.setnet.DeviceWlanConfigFragment
import com.lannerex.supervision.feature.device.presentation.update.DeviceUpdateFragment
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import router.RouteNavigator
import kotlin.reflect.KClass

/**
 * 路由调度器
 */
object HexaRouter {

    /**
     * Routes into the alive module by string path, so these screens are reached without importing
     * their classes here.
     */
    object Alive {
        /**
         * A null fragment makes this a no-op. Only the runtime class of the object returned by
         * RouteNavigator.getFragment is used. The object itself is discarded after `::class` is
         * taken.
         */
        fun navigateToAliving(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                FragivityUtil.push(it, RouteNavigator.getFragment("/alive/AliveTimingFragment")::class) { applySlideInOut() }
            }
        }

        /**
         * Despite the method name, the pushed route is "/alive/PlatformChooseFragment". There is
         * no duplicate check, so calling it twice pushes two entries.
         */
        fun navigateToMoreFeatures(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                FragivityUtil.push(it, RouteNavigator.getFragment("/alive/PlatformChooseFragment")::class) { applySlideInOut() }
            }
        }

    }

    // 主界面
    object MainNavigator {
        /**
         * Uses popTo with the MainFragment route's class instead of push, and sets no arguments
         * and no animation.
         */
        fun navigateToMain(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                FragivityUtil.popTo(it, RouteNavigator.getFragment("/app/MainFragment")::class)
            }
        }
    }

    // 眼镜设备
    object AudioGlasses {

        /**
         * Passes the four identifiers to the glasses settings screen under fixed string keys. A
         * receiver looking under a different key would find nothing, so the key strings here and
         * in the destination have to change together.
         */
        fun navigateToGlassesSetting(
            fragment: Fragment?,
            deviceId: Long,
            sn: String,
            model: String,
            mac: String,
        ) {
            fragment?.findNavController()?.let {
                FragivityUtil.push(it, RouteNavigator.getFragment("/audioglasses/GlassesSettingFragment")::class) {
                    setArgumentsValue(
                        bundleOf(
                            "glasses_setting_device_sn" to sn,
                            "glasses_setting_device_id" to deviceId,
                            "glasses_setting_device_model" to model,
                            "glasses_setting_device_mac" to mac
                        )
                    )
                    applySlideInOut()
                }
            }
        }

        /**
         * Unlike Device.navigateToDeviceAbout, this reaches the about screen by string path, skips
         * the top-of-stack check and records where the page was opened from. The default empty
         * `from` is still written into the bundle.
         */
        fun navigateToDeviceAbout(fragment: Fragment?, from: String = "") {
            fragment?.findNavController()?.let {
                FragivityUtil.push(it, RouteNavigator.getFragment("/device/DeviceAboutFragment")::class) {
                    setArgumentsValue(bundleOf("deviceAboutPageFrom" to from))
                    applySlideInOut()
                }
            }
        }

        /**
         * The dialog currently held by PriorityDialogManager is dismissed first, so the checking
         * dialog replaces it rather than queuing behind it.
         */
        fun showDeviceOTACheckingDialog(fragment: Fragment) {
            PriorityDialogManager.dismissCurrentDialog()

            val dialog = RouteNavigator.getDialogFragment("/audioglasses/DeviceOTACheckingFragment")
            // The dialog is attached to the activity's supportFragmentManager rather than the
            // fragment's child manager. requireActivity throws IllegalStateException if the
            // fragment is not attached to an activity.
            PriorityDialogManager.showDialog(
                dialog = dialog,
                fm = fragment.requireActivity().supportFragmentManager,
                fragmentTag = "DeviceOTACheckingFragment",
                priority = DialogPriority.MEDIUM
            )
        }

        /**
         * Pushes the glasses OTA screen with no arguments. Any device context must already be
         * available to that screen by other means.
         */
        fun navigateToDeviceOTA(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                FragivityUtil.push(it, RouteNavigator.getFragment("/audioglasses/DeviceOTAFragment")::class) {
                    applySlideInOut()
                }
            }
        }

    }

    /**
     * Groups the routes for the miwear glasses screens. Both helpers resolve their targets by
     * string path.
     */
    object O95 {
        /**
         * The fragment here is non-null, so findNavController runs directly and throws
         * IllegalStateException when the fragment has no NavController. The `did` value is stored
         * under "glasses_setting_sid".
         */
        fun navigateToMiWearSettings(fragment: Fragment, did: String) {
            fragment.findNavController().let {
                FragivityUtil.push(it, RouteNavigator.getFragment("/miwearglasses/MiWearSettingFragment")::class) {
                    setArgumentsValue(bundleOf("glasses_setting_sid" to did))
                    applySlideInOut()
                }
            }

        }

        /**
         * Same shape as AudioGlasses.navigateToDeviceOTA, but it targets the miwear OTA route.
         */
        fun navigateToDeviceOTA(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                FragivityUtil.push(it, RouteNavigator.getFragment("/miwearglasses/MiWearOTAFragment")::class) {
                    applySlideInOut()
                }
            }
        }
    }

    /**
     * Opens the SMS login page. It uses its own inline duplicate check instead of SafeNavigator.
     */
    object Login {
        /**
         * 跳转到短信登录页
         */
        @SuppressLint("RestrictedApi")
        fun navigateToLogin(fragment: Fragment?) {
            // A null fragment skips everything, including the back-stack read.
            fragment?.let {
                // If simpleName is null, the name becomes "". Since every string contains "", a
                // labelled top destination then never allows the push.
                val targetRoute = RouteNavigator.getFragment("/login/SmsLoginFragment")::class
                val targetRouteName = targetRoute.simpleName ?: ""

                // The currentBackStack property is restricted API, which is why the method suppresses
                // RestrictedApi. A top destination without a label means no push. Unlike
                // SafeNavigator, this call is not wrapped in runCatching.
                fragment.findNavController().currentBackStack.value.last().destination.label?.let {
                    // 当前栈顶页面不是目标页面时执行跳转
                    if (!it.contains(targetRouteName)) {
                        // Uses pushTo rather than push, which sets this route apart from the other
                        // helpers here.
                        FragivityUtil.pushTo(fragment.findNavController(), targetRoute) {
                            applySlideInOut()
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the legal terms page, passing a LegalTermsAction.LegalTerms built from the term code
     * and product id.
     */
    object Web {
        /**
         * productId is converted with toInt. A null stays null, "12" becomes 12, and a non-numeric
         * string such as "abc" throws NumberFormatException before any push happens.
         */
        fun navigateToLegalTermsWebView(fragment: Fragment, productId: String?, termCode: String) {
            fragment.findNavController().let {
                FragivityUtil.push(
                    it,
                    LegalTermsFragment::class
                ) {
                    setArgumentsValue(
                        bundleOf(
                            "legal_terms_fragment_key" to LegalTermsAction.LegalTerms(
                                termCode = termCode,
                                productId = productId?.toInt(),
                            )
                        )
                    )
                    applySlideInOut()
                }
            }

        }
    }

    // 设备相关
    object Device {
        /**
         * The push runs inside SafeNavigator's runCatching. An exception from findNavController or
         * push is swallowed and simply leaves the screen unchanged.
         */
        fun navigateToDeviceAbout(fragment: Fragment) {
            SafeNavigator.navigateSafely(fragment, DeviceAboutFragment::class) { route ->
                fragment.findNavController()?.let {
                    FragivityUtil.push(it, route) { applySlideInOut() }
                }
            }
        }

        /**
         * The switch state is passed as "bluetooth_device_switch". Because the top-of-stack check
         * comes first, the value is dropped when DeviceBluetoothFragment's name is already in the
         * top label.
         */
        fun navigateToDeviceBluetooth(fragment: Fragment?, boolean: Boolean) {
            SafeNavigator.navigateSafely(fragment, DeviceBluetoothFragment::class) { route ->
                fragment?.findNavController()?.let {
                    FragivityUtil.push(it, route) {
                        setArgumentsValue(bundleOf("bluetooth_device_switch" to boolean))
                        applySlideInOut()
                    }
                }
            }
        }

        /**
         * This and the other plain push helpers have no duplicate check and no argument bundle.
         * Calling one twice stacks two copies of the screen.
         */
        fun navigateToDeviceBreathEdit(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceBreathEditFragment::class) { applySlideInOut() }
            }
        }

        fun navigateToDeviceBrightEdit(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceBrightEditFragment::class) { applySlideInOut() }
            }
        }

        /**
         * A null countryData is still written under "country_data" as a null entry.
         */
        fun navigateToDeviceCountry(fragment: Fragment?, countryData: CountryData?) {
            SafeNavigator.navigateSafely(fragment, DeviceCountryFragment::class) { route ->
                fragment?.findNavController()?.let {
                    FragivityUtil.push(it, route) {
                        setArgumentsValue(bundleOf("country_data" to countryData))
                        applySlideInOut()
                    }
                }
            }
        }

        /**
         * 跳转到 EIS 稳像设置界面。
         */
        fun navigateToDeviceEisSetting(fragment: Fragment) {
            // Pushes EisSettingFragment directly, with no duplicate check.
            fragment.findNavController()?.let {
                FragivityUtil.push(it, EisSettingFragment::class) { applySlideInOut() }
            }
        }

        fun navigateToDeviceHexaLab(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceHexaLabFragment::class) { applySlideInOut() }
            }
        }

        /**
         * The sn value reuses the "glasses_setting_device_sn" key that the glasses and device
         * settings routes also use.
         */
        fun navigateToDeviceInfo(fragment: Fragment, sn: String) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceInfoFragment::class) {
                    setArgumentsValue(bundleOf("glasses_setting_device_sn" to sn))
                    applySlideInOut()
                }
            }
        }

        fun navigateToDeviceLanguage(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceLanguageFragment::class) { applySlideInOut() }
            }
        }

        fun navigateToDeviceNameEdit(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceNameEditFragment::class) { applySlideInOut() }
            }
        }


        /**
         * Pushes DevicePictureEditFragent, the class spelled as it is declared.
         */
        fun navigateToDevicePictuerEdit(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DevicePictureEditFragent::class) { applySlideInOut() }
            }
        }

        fun navigateToDeviceRecordTime(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceRecordTimeFragment::class) { applySlideInOut() }
            }
        }

        /**
         * The block ignores the route argument and names DeviceUpdateFragment itself, which is the
         * same class that SafeNavigator checked.
         */
        fun navigateToDeviceUpdate(fragment: Fragment, deviceUpdateInfo: DeviceUpdateInfo?) {
            SafeNavigator.navigateSafely(fragment, DeviceUpdateFragment::class) {
                fragment.findNavController()?.let {
                    FragivityUtil.push(it, DeviceUpdateFragment::class) {
                        setArgumentsValue(bundleOf("device_update_info" to deviceUpdateInfo))
                        applySlideInOut()
                    }
                }
            }
        }

        fun navigateToDeviceVideoEdit(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceVideoEditFragment::class) { applySlideInOut() }
            }
        }

        /**
         * Passes the voice control state as "voice_control_check", and is gated by the same
         * top-of-stack check.
         */
        fun navigateToDeviceVoiceControl(fragment: Fragment?, boolean: Boolean) {
            SafeNavigator.navigateSafely(fragment, DeviceVoiceControlFragment::class) { route ->
                fragment?.findNavController()?.let {
                    FragivityUtil.push(it, route) {
                        setArgumentsValue(bundleOf("voice_control_check" to boolean))
                        applySlideInOut()
                    }
                }

            }
        }

        fun navigateToDeviceWaterMarkEdit(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceWaterMarkEditFragment::class) { applySlideInOut() }
            }
        }

        /**
         * Pushes the WLAN configuration screen. Like the other unguarded helpers, it throws
         * IllegalStateException when the fragment has no NavController.
         */
        fun navigateToDeviceWlanConfig(fragment: Fragment) {
            fragment.findNavController()?.let { navController ->
                FragivityUtil.push(navController, DeviceWlanConfigFragment::class) {
                    applySlideInOut()
                }
            }
        }

        /**
         * Pushes DeviceZomDirectionEditFragment as that class is named.
         */
        fun navigateToDeviceZoomDirection(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceZomDirectionEditFragment::class) { applySlideInOut() }
            }
        }

        /**
         * 跳转至设备设置页（/device/DeviceSettingFragment）
         * @param fragment 当前Fragment
         * @param deviceName 设备名称
         * @param sn 设备SN码
         */
        fun navigateToDevideSetting(
            fragment: Fragment?,
            deviceName: String,
            sn: String,
            deviceId: Long? = 0L,
            productId: Long? = 0L
        ) {
            // deviceId and productId default to 0L. An explicit null is stored as a null entry, so
            // the destination can tell the two apart only if it checks for null.
            fragment?.findNavController()?.let {
                FragivityUtil.push(it, RouteNavigator.getFragment("/device/DeviceSettingFragment")::class) {
                    setArgumentsValue(
                        bundleOf(
                            "deviceName" to deviceName,
                            "glasses_setting_device_sn" to sn,
                            "deviceId" to deviceId,
                            "productId" to productId
                        )
                    )
                    applySlideInOut()
                }
            }
        }

        /**
         * Pushes LegalInfoFragment with no arguments and no duplicate check.
         */
        fun navigateToLegalInfo(fragment: Fragment) {

            fragment.findNavController()?.let {
                FragivityUtil.push(
                    it,
                    LegalInfoFragment::class
                ) {
                    applySlideInOut()
                }
            }
        }

        /**
         * Routes into the video editor module's file explorer by string path.
         */
        fun navigateToMediaExplorer(fragment: Fragment) {

            fragment.findNavController()?.let {
                FragivityUtil.push(
                    it,
                    RouteNavigator.getFragment("/videoeditor/FileExplorerFragment")::class
                ) {
                    applySlideInOut()
                }
            }
        }

        /**
         * This is the Device version and pushes MoreFeaturesFragment. Alive.navigateToMoreFeatures
         * goes to a different route.
         */
        fun navigateToMoreFeatures(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, MoreFeaturesFragment::class) { applySlideInOut() }
            }
        }

        /**
         * Pushes DeviceScreenshotFragment with no duplicate check.
         */
        fun navigateToScreenshot(fragment: Fragment) {
            fragment.findNavController()?.let {
                FragivityUtil.push(it, DeviceScreenshotFragment::class) { applySlideInOut() }
            }
        }

        /**
         * Shows the dialog on the fragment's childFragmentManager, so it belongs to the calling
         * fragment, and it bypasses PriorityDialogManager. The existing arguments are replaced
         * only when `arg` is non-null.
         */
        fun showAddDeviceDialog(fragment: Fragment, arg: Bundle? = null) {
            val dialog = RouteNavigator.getDialogFragment("/home/addDeviceDialog")
            arg?.let { dialog.arguments = it }
            dialog.show(fragment.childFragmentManager, "BindDeviceDialog")
        }
    }

    /**
     * Gates navigation on the top of the back stack. The caller's block does the push, so
     * arguments and animation stay in the caller.
     */
    object SafeNavigator {

        /**
         * 栈顶页面已是目标页面时不再跳转；无法判断或出错时直接执行跳转
         */
        @SuppressLint("RestrictedApi")
        fun navigateSafely(
            fragment: Fragment?,
            clazz: KClass<out Fragment>,
            block: (KClass<out Fragment>) -> Unit
        ) {
            // If reading the back stack throws, the push still happens. Being unable
            // to check never blocks navigation.
            val shouldNavigate = runCatching {
                // A null fragment yields a null back stack, which falls through to `true`. The
                // callers' blocks then do nothing because they also null-check the fragment.
                val backStack = fragment?.findNavController()?.currentBackStack?.value
                // An empty back stack has no top entry to compare, so the push is allowed.
                if (backStack != null && !backStack.isEmpty()) {
                    // Only the last entry, the visible top destination, is compared.
                    val destination = backStack.lastOrNull()?.destination
                    // A top entry whose destination has no label cannot be compared, so the push
                    // goes ahead.
                    val label = destination?.label ?: return@runCatching true
                    // The check is a substring test. A label "DeviceAboutFragment" with the class
                    // DeviceAboutFragment gives false, so there is no push. A label "MainFragment"
                    // gives true. A null simpleName becomes "", which every label contains, so the
                    // push is blocked.
                    !label.contains(clazz.simpleName ?: "")
                } else {
                    // With no back stack available, navigation proceeds.
                    true
                }
            }.getOrDefault(true)
            // The block also runs inside runCatching, so a failing push is dropped silently.
            // Callers get no result and no exception either way.
            if (shouldNavigate) runCatching { block(clazz) }
        }
    }

}
