/*
 * Hides the fragment's popup, then opens the fixed Wi-Fi tips help page in a web view through
 * HexaRouter's legal terms route.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction

class OpenWifiTipsAction(
    private val fragment: MiWearWlanSettingFragment
) : () -> Unit {
    override fun invoke() {
        // Cleared before navigation, so the popup state is already false when the web view opens.
        fragment.showPopup.value = false
        HexaRouter.Web.navigateToLegalTermsWebView(
            fragment,
            LegalTermsAction.Permalink("https://help-center.example/html/general/index.html?locale=zh_cn#/glasses/wifi_tips")
        )
    }
}
