/*
 * Holds stateless navigation helpers, grouped into nested objects by feature area. Each helper
 * finds a destination class, either by direct reference or from a path string through
 * RouteNavigator, and pushes it onto the caller fragment's NavController with Fragivity. Most
 * helpers also attach an arguments Bundle and slide animations. Helpers that take a nullable
 * fragment do nothing on null, while those that take a non-null fragment call findNavController
 * directly. Two paths skip a push when the top back-stack entry already shows the target:
 * PushGuard for the update dialog, and an inline label check in Login.
 */
package com.lannerex.supervision.feature.home.presentation.router

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.FragivityUtil
import com.github.fragivity.applySlideInOut
import com.github.fragivity.dialog.DialogUtil
import com.lannerex.supervision.feature.home.presentation.maintenance.MaintenanceFragment
import com.lannerex.supervision.feature.home.presentation.tutorial.TutorialDetailFragment
import com.lannerex.supervision.feature.home.presentation.tutorial.TutorialFragment
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import kotlin.reflect.KClass
import router.RouteNavigator

object HexaRouter {

    object Home {
        /**
         * Unlike the other helpers, this uses FragivityUtil.pushTo rather than push and passes no
         * animation block. A null fragment does nothing, but a non-null fragment outside a
         * navigation host makes findNavController throw IllegalStateException.
         */
        fun navigateToMain(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                // The lookup runs on every call, and only the runtime class of the object it
                // returns is kept as the destination.
                val routerAddress = RouteNavigator.getFragment("/app/MainFragment")::class
                FragivityUtil.pushTo(nav = it, direction = routerAddress)
            }
        }

        fun navigateToTutorial(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                FragivityUtil.push(navController = it, direction = TutorialFragment::class) {
                    applySlideInOut()
                }
            }
        }

        /**
         * The URL is stored under the literal key "TutorialVideoUrl", so the detail page must read
         * that same key.
         */
        fun navigateToTutorialDetail(fragment: Fragment?, url: String) {
            fragment?.findNavController()?.let {
                FragivityUtil.push(navController = it, direction = TutorialDetailFragment::class) {
                    setArgumentsValue(
                        bundleOf(
                            "TutorialVideoUrl" to url
                        )
                    )
                    applySlideInOut()
                }
            }
        }

        fun navigateToMaintenance(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                FragivityUtil.push(it, MaintenanceFragment::class) {
                    applySlideInOut()
                }
            }
        }

        /**
         * This takes a non-null fragment and has no safe call, so a fragment without a
         * NavController throws here instead of being skipped.
         */
        fun navigateToMediaExplorer(fragment: Fragment) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = RouteNavigator.getFragment("/videoeditor/FileExplorerFragment")::class
            ) {
                applySlideInOut()
            }
        }
    }

    object Device {
        fun navigateToDeviceList(fragment: Fragment) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = RouteNavigator.getFragment("/device/DeviceListFragment")::class
            ) {
                applySlideInOut()
            }
        }

        /**
         * Shows the update dialog only when the top back-stack entry's label does not already
         * contain the dialog's class name, so repeated requests don't stack copies.
         */
        fun showDeviceUpdateDialog(
            fragment: Fragment?,
            deviceUpdateInfo: DeviceUpdateInfo,
            pageFrom: String
        ) {
            // Resolved through getDialogFragment, because DialogUtil shows it as a dialog rather
            // than pushing it as a page.
            val routerAddress = RouteNavigator.getDialogFragment("/device/DeviceUpdateFragment")::class
            PushGuard.pushUnlessCurrent(fragment, routerAddress) {
                // The lambda ignores the class that PushGuard passes in and uses routerAddress,
                // which is the same value. When the fragment is null, the guard still runs this
                // block, and the safe call then does nothing.
                fragment?.findNavController()?.let {
                    // bundleOf accepts only types a Bundle can hold, so deviceUpdateInfo must be
                    // Parcelable or Serializable, or this throws IllegalArgumentException.
                    DialogUtil.showDialog(
                        it,
                        routerAddress,
                        bundleOf(
                            "deviceUpdateInfo" to deviceUpdateInfo,
                            "deviceUpdatePageFrom" to pageFrom
                        )
                    )
                }
            }
        }
    }

    object Alive {
        fun navigateToAliving(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                FragivityUtil.push(
                    navController = it,
                    direction = RouteNavigator.getFragment("/alive/AliveTimingFragment")::class
                ) {
                    applySlideInOut()
                }
            }
        }
    }

    object Walk {
        fun navigateToWalk(fragment: Fragment?) {
            fragment?.findNavController()?.let {
                FragivityUtil.push(
                    navController = it,
                    direction = RouteNavigator.getFragment("/device/WalkFragment")::class
                ) {
                    applySlideInOut()
                }
            }
        }
    }

    object AudioGlasses {
        fun navigateToOnboardingFragment(fragment: Fragment) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = RouteNavigator.getFragment("/audioglasses/OnboardingFragment")::class
            ) {
                applySlideInOut()
            }
        }
    }

    object BindTutorial {
        /**
         * 提供方法区分单张和多张教程图片。
         * */
        fun navigateToSingleTutorial(
            fragment: Fragment,
            title: Int,
            image: Int,
            imageTitle: Int,
            imageDesc: Int,
            buttonDesc: Int,
            scene: Int
        ) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = RouteNavigator.getFragment("/miwearglasses/BindTutorialFragment")::class
            ) {
                // The six Int values are stored as given under bind_tutorial_* keys, and nothing
                // here checks their values.
                setArgumentsValue(
                    bundleOf(
                        "bind_tutorial_title" to title,
                        "bind_tutorial_image" to image,
                        "bind_tutorial_image_title" to imageTitle,
                        "bind_tutorial_image_desc" to imageDesc,
                        "bind_tutorial_button_desc" to buttonDesc,
                        "bind_tutorial_scene" to scene
                    )
                )

                applySlideInOut()
            }
        }

        /**
         * Takes the same arguments as the single variant plus a second image, title and
         * description, and targets a different route with three extra keys.
         */
        fun navigateToPluralTutorial(
            fragment: Fragment,
            title: Int,
            image: Int,
            imageTitle: Int,
            imageDesc: Int,
            secondImage: Int,
            secondImageTitle: Int,
            secondImageDesc: Int,
            buttonDesc: Int,
            scene: Int
        ) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = RouteNavigator.getFragment("/miwearglasses/BindTutorialPluralFragment")::class
            ) {
                setArgumentsValue(
                    bundleOf(
                        "bind_tutorial_title" to title,
                        "bind_tutorial_image" to image,
                        "bind_tutorial_image_title" to imageTitle,
                        "bind_tutorial_image_desc" to imageDesc,
                        "bind_tutorial_second_image" to secondImage,
                        "bind_tutorial_second_image_title" to secondImageTitle,
                        "bind_tutorial_second_image_desc" to secondImageDesc,
                        "bind_tutorial_button_desc" to buttonDesc,
                        "bind_tutorial_scene" to scene
                    )
                )

                applySlideInOut()
            }
        }
    }

    object O95 {
        fun navigateToGuideUse(fragment: Fragment) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = RouteNavigator.getFragment("/miwearglasses/MiWearUseGuideFragment")::class
            ) {
                applySlideInOut()
            }
        }
    }

    object Profile {
        /**
         * The device model string travels under "question_feedback_data".
         */
        fun navigateToQuestionFeedback(fragment: Fragment, deviceModel: String) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = RouteNavigator.getFragment("/profile/QuestionFeedbackFragment")::class
            ) {
                setArgumentsValue(
                    bundleOf(
                        "question_feedback_data" to deviceModel
                    )
                )

                applySlideInOut()
            }
        }

        fun navigateToHistoryFile(fragment: Fragment) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = RouteNavigator.getFragment("/profile/HistoryFileFragment")::class
            ) {
                applySlideInOut()
            }
        }

        /**
         * Opens the route /profile/SettingFragment.
         */
        fun navigateToPersion(fragment: Fragment) {

            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = RouteNavigator.getFragment("/profile/SettingFragment")::class
            ) {
                applySlideInOut()
            }
        }
    }

    object Web {

        fun navigateToHelpFragment(fragment: Fragment) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = RouteNavigator.getFragment("/profile/HelpFragment")::class
            ) {
                // The fixed value "web" is stored under "enter_help_center_from" as the
                // entry-source marker.
                setArgumentsValue(bundleOf("enter_help_center_from" to "web"))
                applySlideInOut()
            }
        }


        fun navigateToLegalTermsWebView(
            fragment: Fragment,
            productId: String?,//产品id
            termCode: String
        ) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = LegalTermsFragment::class
            ) {
                // productId is converted with toInt() before the push. For example, "42" becomes
                // 42, null stays null, and text that is not a decimal Int throws
                // NumberFormatException, so no page opens.
                setArgumentsValue(
                    bundleOf(
                        "legal_terms_fragment_key" to LegalTermsAction.LegalTerms(
                            termCode = termCode,
                            productId = productId?.toInt()
                        )
                    )
                )
                applySlideInOut()
            }
        }
        /**
         * Uses the same key as navigateToLegalTermsWebView but wraps the URL in
         * LegalTermsAction.Permalink, so LegalTermsFragment receives one of the two action cases.
         */
        fun navigateToLegalTermsLinkWebView(
            fragment: Fragment,
            url: String
        ) {
            FragivityUtil.push(
                navController = fragment.findNavController(),
                direction = LegalTermsFragment::class
            ) {
                setArgumentsValue(
                    bundleOf(
                        "legal_terms_fragment_key" to LegalTermsAction.Permalink(url = url)
                    )
                )
                applySlideInOut()
            }
        }
    }

    object Login {

        /**
         * The suppression covers the reads of currentBackStack below.
         */
        @SuppressLint("RestrictedApi")
        fun navigateToLogin(fragment: Fragment?) {
            // An exact, case-sensitive comparison with a fixed upper-case string chooses the login
            // route. Any other value, lower case included, takes the SMS route.
            val xiaomi = DeviceInfo2.manufacturer == "XIAOMI"
            if (xiaomi) {
                if (fragment != null) {
                    val routerAddress = RouteNavigator.getFragment("/login/LoginAccessFragment")::class
                    // If simpleName is null, the name becomes "". Every label contains "", so no
                    // push would happen.
                    val loginPageName = routerAddress.simpleName ?: ""
                    // last() needs a non-empty back stack. An empty one throws
                    // NoSuchElementException to the caller, since nothing here catches it.
                    val currentDestinationName =
                        fragment.findNavController().currentBackStack.value.last().destination.label
                    // "== false" pushes only when the label is non-null and lacks the page name. A
                    // label of "HomeFragment" against "LoginAccessFragment" pushes, while a label
                    // already containing the name, or a null label, skips.
                    if (currentDestinationName?.contains(loginPageName) == false) {
                        FragivityUtil.pushTo(nav = fragment.findNavController(), direction = routerAddress) {
                            applySlideInOut()
                        }
                    }
                }
            } else if (fragment != null) {
                val routerAddress = RouteNavigator.getFragment("/login/SmsLoginFragment")::class
                val loginPageName = routerAddress.simpleName ?: ""
                val currentDestinationName =
                    fragment.findNavController().currentBackStack.value.last().destination.label
                if (currentDestinationName?.contains(loginPageName) == false) {
                    FragivityUtil.pushTo(nav = fragment.findNavController(), direction = routerAddress) {
                        applySlideInOut()
                    }
                }
            }


        }
    }

    /**
     * Compares the top back-stack entry's label with a class's simple name by substring. Within
     * this router, only showDeviceUpdateDialog calls it.
     */
    object PushGuard {
        /**
         * 当前页面不是 [clazz] 时执行 [block]；回退栈为空或出错时也执行。
         */
        @SuppressLint("RestrictedApi")
        fun pushUnlessCurrent(
            fragment: Fragment?,
            clazz: KClass<out Fragment>,
            block: (KClass<out Fragment>) -> Unit
        ) {
            // An exception while reading the back stack still runs block, once. The guard prefers
            // opening a page to silently dropping it.
            val shouldRun = runCatching {
                // Each safe call can give null, and a null fragment leads to a null back stack.
                // That reaches the else branch below and runs the block.
                val backStack = fragment?.findNavController()?.currentBackStack?.value
                if (backStack != null && !backStack.isEmpty()) {
                    val currentFragmentName = backStack.last().destination.label
                    // For example, a label of "DeviceUpdateFragment" against that simple name
                    // gives false and skips, while "HomeFragment" gives true and runs. A null
                    // label gives false, so an unlabeled top destination blocks the block, unlike
                    // an empty stack. An empty simple name also always skips.
                    currentFragmentName != null &&
                        !currentFragmentName.contains(clazz.simpleName ?: "")
                } else {
                    true
                }
            }.getOrDefault(true)
            // The block receives clazz, so callers can reuse the class they passed in.
            if (shouldRun) {
                block(clazz)
            }
        }
    }

}
