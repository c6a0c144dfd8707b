/*
 * Draws the power-consumption test screen by reading the page's current test state and passing it
 * to an icon, a status line and a bottom button row placed in a ConstraintLayout. The start button
 * always reports code 0 to the caller, and onSubmit is handed through unchanged. The caller
 * therefore drives every state change, and this screen only redraws from the new state.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout

import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestIconTip
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestStateTip

import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * 功耗测试
 */
@Composable
fun PowerTestPage(
    powerPage: DetectionPage.PowerPage,
    onStartTest: (code: Int) -> Unit,
    onSubmit: (isSuccess: Boolean) -> Unit
) {
    // Collecting the state flow here makes each new test state recompose the whole layout, and
    // every child below gets the same snapshot.
    val testState = powerPage.testState.collectAsState().value
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // All four references are created on every composition, even though negativeTips is only
        // used while no test has started.
        val (ic, negativeTips, testStateTip, btnSubmit) = createRefs()
        DetectionTestIconTip(
            modifier = Modifier.constrainAs(ic) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            testState = testState,
            icPass = DetectionResources.drawable.ic_charge_test_pass,
            icFail = DetectionResources.drawable.ic_charge_test_fail,
            icIdle = DetectionResources.icon.ic_charge_test
        )
        DetectionTestStateTip(
            modifier = Modifier.constrainAs(testStateTip) {
                // Linking both start and end to the parent centers the status line horizontally, a
                // fixed margin below the icon.
                top.linkTo(ic.bottom, margin = SizeTokens.dpSize832)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            testState = testState,
            noTestTip = "点击开始检测",
            testingTip = "检测中，预计需要 3 分钟",
            testFailTip = "功耗状态异常",
            testPassTip = "功耗状态正常"
        )
        // The description line appears only before a test starts, and it disappears as soon as the
        // state moves to testing, pass or fail.
        if (testState is TestState.NoTestState) {
            Text(
                text = "检测设备耗电、待机时间是否正常",
                modifier = Modifier.constrainAs(negativeTips) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(testStateTip.bottom, margin = SizeTokens.dpSize8)
                },
                style = TextStyle(color = ColorPalette.palette26, fontSize = SizeTokens.fontSize13),
            )
        }
        // Only the vertical position is set for the buttons, which sit on the parent's bottom
        // edge; the start callback drops its own input and always sends code 0.
        DetectionBottomBtns(
            modifier = Modifier.constrainAs(btnSubmit) {
                bottom.linkTo(parent.bottom)
            },
            testState = testState,
            onStartTest = {
                onStartTest.invoke(0)
            },
            onSubmit = onSubmit
        )
    }
}
