/*
 * Navigation helpers for the live-streaming feature, grouped by the screen that calls them. Most
 * helpers resolve a destination from a route path string through RouteNavigator.getFragment and
 * push its class onto the calling fragment's NavController with fragivity's slide-in/out
 * animation. Arguments travel as Bundles set inside the push block. The settings flow to the live
 * screen first pops the current entry and then pushes.
 */
package com.lannerex.supervision.feature.livestream.presentation.router

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.LaunchMode
import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import router.RouteNavigator
import timber.log.Timber

object LiveRouter {

    object LiveDevice {

        /**
         * Passes the terms as the destination's only argument, under the key
         * "legal_terms_fragment_key"; bundleOf throws IllegalArgumentException at runtime if the
         * value's type cannot go into a Bundle.
         */
        fun navigateToLegalTermsWebView(fragment: Fragment, terms: LegalTermsAction) {
            fragment.findNavController().push(LegalTermsFragment::class) {
                arguments = bundleOf("legal_terms_fragment_key" to terms)
                applySlideInOut()
            }
        }

        fun navigatorToConfigNewNetworkFragment(fragment: Fragment) {
            // The ::class reference is taken on the object returned for the route path, so push
            // receives that object's runtime class, not the object itself.
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/livestream/ConfigNewNetworkFragment")::class) {
                    applySlideInOut()
                }
        }
    }

    object LiveSetting {

        fun navigatorToOnLivingFragment(fragment: Fragment, platform: LivePlatform) {
            // Popping first removes the current screen before the live screen is added; popResult
            // is false when nothing could be popped, and the push below still runs.
            val popResult = fragment.findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popResult")
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/livestream/OnLivingFragment")::class) {
                    arguments = bundleOf("live_platform" to platform)
                    // SINGLE_TASK asks fragivity to reuse an existing OnLivingFragment entry in
                    // the stack rather than stack another.
                    launchMode = LaunchMode.SINGLE_TASK
                    applySlideInOut()
                }
        }

        fun navigatorToWifiDeviceFragment(fragment: Fragment) {
            fragment.findNavController().push(RouteNavigator.getFragment("/livestream/WifiDeviceFragment")::class) {
                applySlideInOut()
            }
        }
    }

    object LiveHome {

        fun navigatorToLiveSettingFragment(fragment: Fragment, bundle: Bundle) {
            fragment.findNavController()
                .push(RouteNavigator.getFragment("/livestream/BaseLiveSettingFragment")::class) {
                    // The caller's bundle is handed over unchanged, so the caller decides which
                    // keys the settings screen gets.
                    arguments = bundle
                    launchMode = LaunchMode.SINGLE_TASK
                    applySlideInOut()
                }
        }

        fun acknowledgeFragment(fragment: Fragment) {
        }
    }

    object LiveAuth {

        fun navigatorToLiveAuth(fragment: Fragment, platform: LivePlatform) {
            // Only BILIBILI and DOUYIN map to an auth screen; any other platform returns without
            // navigating and without telling the caller.
            when (platform) {
                LivePlatform.BILIBILI -> fragment.findNavController()
                    .push(RouteNavigator.getFragment("/livestream/BiliOAuthFragment")::class) {
                        applySlideInOut()
                    }

                LivePlatform.DOUYIN -> fragment.findNavController()
                    .push(RouteNavigator.getFragment("/livestream/DouYinAuthFragment")::class) {
                        applySlideInOut()
                    }

                else -> {
                    // No navigation needed for unsupported platforms
                }
            }
        }
    }

    object LiveTest {

        fun navigatorToLiveInterfaceTest(fragment: Fragment, platform: LivePlatform) {
            // BILIBILI goes to LiveInterfaceTestFragment and DOUYIN to its own test screen; other
            // platforms do nothing.
            when (platform) {
                LivePlatform.BILIBILI -> fragment.findNavController()
                    .push(RouteNavigator.getFragment("/livestream/LiveInterfaceTestFragment")::class) {
                        applySlideInOut()
                    }

                LivePlatform.DOUYIN -> fragment.findNavController()
                    .push(RouteNavigator.getFragment("/livestream/DouYinLiveTestFragment")::class) {
                        applySlideInOut()
                    }

                else -> {
                    // No navigation needed for unsupported platforms
                }
            }
        }
    }
}
