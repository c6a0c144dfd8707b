/*
 * Shows the battery health test screen. It reads the page's test state once and hands that same
 * value to a status icon, a status text and the bottom buttons, so all three always show the same
 * phase. The icon sits at the top centre, the text sits below the icon, and the buttons are
 * anchored to the bottom. Starting a test always calls the caller with 0, while submit results are
 * passed straight through.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.detection.R
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestIconTip
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestStateTip
import app.theme.SizeTokens

@Composable
internal fun BatteryHealthTestPage(
    batteryHealthPage: DetectionPage.BatteryHealthPage,
    onStartTest: (Int) -> Unit,
    onSubmit: (testPass: Boolean) -> Unit,
) {
    // collectAsState recomposes this page each time the page's testState emits, so every child
    // gets redrawn from one shared value.
    val testState by batteryHealthPage.testState.collectAsState()

    ConstraintLayout(Modifier.fillMaxSize()) {
        // Each child needs its own reference so that it can be constrained against the others.
        val (iconRef, stateTipRef, bottomRef) = createRefs()

        DetectionTestIconTip(
            Modifier.constrainAs(iconRef) {
                top.linkTo(parent.top)

                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            testState,
            R.mipmap.ic_battery_test_pass,
            R.mipmap.ic_battery_test_fail,
            R.drawable.ic_battery_test,
        )

        DetectionTestStateTip(
            Modifier.constrainAs(stateTipRef) {
                // The text is tied to the icon's bottom rather than to the parent, so moving the
                // icon also moves the text.
                top.linkTo(iconRef.bottom, SizeTokens.dpSize832)

                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            testState,
            "点击开始检测",
            "检测中",
            "电池健康度异常",
            "电池健康度正常",
        )

        DetectionBottomBtns(
            modifier = Modifier.constrainAs(bottomRef) {
                // Only the vertical edge is constrained here, which keeps the buttons pinned to
                // the bottom however tall the content above them is.
                bottom.linkTo(parent.bottom)
            },
            testState = testState,
            onStartTest = { onStartTest(0) },
            onSubmit = onSubmit,
        )
    }
}
