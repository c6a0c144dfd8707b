/*
 * Runs one Wi-Fi detection step. It marks the current page as testing, sends the step request,
 * then asks the Wi-Fi config handler to enable an access point and hands its ssid and password to
 * ConnectUtil. When no access point comes back, the page is marked failed and retesting is
 * switched on.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import timber.log.Timber

suspend fun testWiFi(viewModel: DetectionItemsViewModel, step: Int, oldState: DetectionItemsState) {
    Timber.tag("Detection_Test").d("test--wifi--step=$step--start--currentPage=${oldState.currentPage}")
    // Set first so the page reads as testing for the rest of the step.
    oldState.currentPage.testState.value = TestState.TestingState
    viewModel.sendRequestStep(oldState.currentPage, step, WiFiStepLogger)
    // The elvis branch also runs when the result has no wifiAp, because the inner let then yields
    // null.
    viewModel.miWearWiFiConfigHandler.enableWiFiAP()?.let { result ->
        result.wifiAp?.let {
            // Connecting goes through ConnectUtil with a WiFiResultHandler built on the same view
            // model.
            ConnectUtil.connectAp(LibBaseApplication.instance, it.ssid, it.password, WiFiResultHandler(viewModel))
        }
    } ?: run {
        // No access point was returned: mark the Wi-Fi page as failed and allow a retest
        (viewModel.mState.value as DetectionItemsState).currentPage.let {
            // Reads the page from the live mState rather than oldState, and only fails it while it
            // is still a Wi-Fi page.
            if (it is DetectionPage.WiFiPage) {
                it.testState.value = TestState.FailState
                viewModel.switchReTestState(true)
            }
        }
    }
}
