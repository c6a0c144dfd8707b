/*
 * Renders the distance sensor test screen. It reads the page's test state and draws a reference
 * image at the top. Below the image it shows a plain instruction text before any test has run, or
 * a state tip once a test has started. The bottom buttons are always shown. Each new state
 * recomposes both the middle element and DetectionBottomBtns, while user actions leave only
 * through onStartTest and onSubmit.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestStateTip
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import locator.ServiceLocator
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * onStartTest is always called with 0 from here, whatever the button reports.
 */
@Composable
fun DistanceSensorTestPage(
    distanceSensorPage: DetectionPage.DistanceSensorPage,
    onStartTest: (Int) -> Unit,
    onSubmit: (Boolean) -> Unit
) {
    // collectAsState subscribes to the page's testState, so every emission recomposes the layout
    // and re-runs the branch below with the new value.
    val testState = distanceSensorPage.testState.collectAsState().value
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // hitTxt and testBtn are never placed together, because only one branch of the when below
        // runs per recomposition.
        val (glassImg, hitTxt, testBtn, bottomBtns) = createRefs()
        // aspectRatio sets the height to width divided by 1.6275511, so a 326dp wide image is
        // about 200dp tall.
        LocalPngImageView(
            ServiceLocator.get(IMiWearModuleApi::class.java).getPngPath(
                "detection", "distance", "detection_distance_sensor_test", "23324"
            ),
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize36)
                .aspectRatio(1.6275511f)
                .constrainAs(glassImg) {
                    // These constraint margins add to the horizontal padding, so the image is
                    // inset on each side by both amounts.
                    start.linkTo(parent.start, margin = SizeTokens.dpSize36)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize36)
                    top.linkTo(parent.top, margin = SizeTokens.dpSize14)
                },
        )
        // NoTestState shows only the static hint; every other state goes to DetectionTestStateTip
        // with its four state texts.
        when (testState) {
            is TestState.NoTestState -> {
                Text(
                    modifier = Modifier.constrainAs(hitTxt) {
                        start.linkTo(glassImg.start, margin = SizeTokens.dpSize36)
                        top.linkTo(glassImg.bottom, margin = SizeTokens.dpSize14)
                    },
                    style = TextStyle(
                        color = ColorPalette.palette101,
                        fontSize = SizeTokens.dpSize16p5
                    ),
                    text = "请在 5 秒内用手掌遮挡图示检测点"
                )
            }
            else -> {
                // 状态框
                DetectionTestStateTip(
                    modifier = Modifier.constrainAs(testBtn) {
                            // The tip sits 83 below the image and is centred by linking both start
                            // and end to the parent.
                            top.linkTo(glassImg.bottom, margin = SizeTokens.dpSize83)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    testState,
                    "点击开始检测", "请在 5 秒内用手掌遮挡图示检测点",
                    "距离传感器异常", "距离传感器正常"

                )
            }
        }

        // 底部按钮
        DetectionBottomBtns(
            modifier = Modifier.constrainAs(bottomBtns) {
                    // Only the bottom is linked, so the horizontal position is left to
                    // ConstraintLayout's default.
                    bottom.linkTo(parent.bottom)
                },
            testState,
            false,
            onStartTest = { onStartTest(0) },
            onSubmit = onSubmit
        )
    }
}
