/*
 * Acts as the callback for a WiFi connection attempt and maps the returned code onto the test
 * state of whichever WiFi page mState currently shows.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import android.net.Network
import timber.log.Timber

/**
 * Handles the WiFi connection result and updates the WiFi page's test state.
 */
internal class WiFiResultHandler(
    private val viewModel: DetectionItemsViewModel
) : (Int, Network?) -> Unit {
    override fun invoke(code: Int, network: Network?) {
        Timber.tag("Detection_Test").d("连接wifi 返回结果 code %s network %s", code, network)
        (viewModel.mState.value.currentPage as? DetectionPage.WiFiPage)?.run {
            // Code -1 fails the test and code 1 passes it. Any other code, such as 0, leaves the
            // state unchanged, but retest is still enabled.
            when (code) {
                -1 -> {
                    testState.value = TestState.FailState
                }

                1 -> {
                    testState.value = TestState.PassState
                }
            }
            viewModel.switchReTestState(true)
        }
    }
}
