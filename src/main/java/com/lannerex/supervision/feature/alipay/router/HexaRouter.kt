package com.lannerex.supervision.feature.alipay.router

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import com.lannerex.supervision.feature.alipay.agent.AgentsMoreServiceFragment
import com.lannerex.supervision.feature.alipay.alipay.AlipaySDKManager
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import router.RouteNavigator

/**
 * 模块路由
 */
object HexaRouter {

    /**
     * AliPay
     */
    object Alipay {

        fun navigateToAlipayTest(fragment: Fragment) {
            // Only the class of the fragment the route lookup returns is used; push creates a
            // fresh instance of that class.
            fragment.findNavController().push(RouteNavigator.getFragment("/alipay/AlipayTestFragment")::class) {
                applySlideInOut()
            }
        }

        fun navigateToAliPayGuide(fragment: Fragment) {
            fragment.findNavController().push(RouteNavigator.getFragment("/alipay/AliPayGuideFragment")::class) {
                applySlideInOut()
            }
        }

        fun navigateToAliPaySettings(fragment: Fragment) {
            fragment.findNavController().push(RouteNavigator.getFragment("/alipay/AliPaySettingsFragment")::class) {
                applySlideInOut()
            }
        }

        /** The parking pay settings (the car's plate record), behind the parking home's settings icon. */
        fun toAliPayRecord(fragment: Fragment) {
            fragment.findNavController().push(RouteNavigator.getFragment("/alipay/AliPayParkingSettingsFragment")::class) {
                applySlideInOut()
            }
        }

        /**
         * The payment app's own page for scan-to-pay on the glasses (its download page while it is
         * not installed).
         */
        fun jumpAlipayPage(fragment: Fragment) {
            AlipaySDKManager.INSTANCE.jumpToScanPayManagerUrl()
        }

        /**
         * The parking pay questions, in the legal terms page as the parking settings open them.
         */
        fun toAliPayFAQ(fragment: Fragment) {
            navigateToLegalTermsWebView(fragment, LegalTermsAction.Permalink(PARKING_FAQ_URL))
        }

        private const val PARKING_FAQ_URL = "https://help.example/faq/index.html?locale=zh_cn#/UserGuide/PayForParking.md"

        /**
         * 更多杂七杂八的协议跳转
         * @param fragment Fragment
         * @param terms LegalTermsAction
         */
        fun navigateToLegalTermsWebView(fragment: Fragment, terms: LegalTermsAction) {
            // Target classes here are referenced directly instead of being looked up by route
            // path.
            fragment.findNavController().push(LegalTermsFragment::class) {
                // LegalTermsFragment has to read the terms under this same key, so both sides must
                // be changed together.
                setArgumentsValue(bundleOf("legal_terms_fragment_key" to terms))
                applySlideInOut()
            }
        }

        /**
         * 更多服务
         * @param fragment Fragment
         */
        fun navigateToMoreService(fragment: Fragment) {
            fragment.findNavController().push(AgentsMoreServiceFragment::class) {
                applySlideInOut()
            }
        }

    }

}
