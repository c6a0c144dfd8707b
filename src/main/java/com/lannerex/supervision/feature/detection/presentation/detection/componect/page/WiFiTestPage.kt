/*
 * Renders the Wi-Fi detection page by observing the page's test state and passing it to an icon, a
 * status text and a bottom button bar, all placed in one constraint layout. Starting a test calls
 * onStartTest with 0, and the submit result is forwarded unchanged to onSubmit.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestIconTip
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestStateTip

import app.theme.SizeTokens

/**
 * WiFi测试页面
 *
 */
@Composable
fun WiFiTestPage(
    wiFiPage: DetectionPage.WiFiPage, onStartTest: (Int) -> Unit, onSubmit: (Boolean) -> Unit
) {

    // Collecting as state recomposes the page on each new test state, so all three children show
    // the same state.
    val testState by wiFiPage.testState.collectAsState()

    ConstraintLayout(Modifier.fillMaxSize()) {
        // These references let the text hang below the icon and the buttons pin to the bottom.
        val (ic, tip, buttons) = createRefs()
        DetectionTestIconTip(Modifier.constrainAs(ic) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }, testState, DetectionResources.drawable.ic_wifi_test_pass, DetectionResources.drawable.ic_wifi_test_fail, DetectionResources.drawable.ic_wifi_test)

        DetectionTestStateTip(
            Modifier.constrainAs(tip) {
                // The gap is measured from the icon's bottom, so moving the icon moves the text
                // with it.
                top.linkTo(ic.bottom, SizeTokens.dpSize832)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }, testState, "点击开始检测", "正在检测，请稍后...", "Wi-Fi 状态异常", "Wi-Fi 状态正常"
        )

        // Only the bottom edge is linked here; no start or end constraint is given for the
        // buttons.
        DetectionBottomBtns(modifier = Modifier.constrainAs(buttons) {
            bottom.linkTo(parent.bottom)
        }, testState, false, { onStartTest(0) }, onSubmit)
    }
}
