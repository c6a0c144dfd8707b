/*
 * A Compose screen for a speaker check: an instruction image and tip at the top, a speaker row in
 * the middle while a test is running or has passed, and shared bottom buttons. SpeakerTestPage
 * collects testState and leftState from the page's flows. It hands leftState to SpeakerItem, which
 * turns it into a button label and calls play or stop on tap. The page maps those callbacks to
 * onStartTest with position 0 or 1, and the bottom start action sends position 4. The row's button
 * locks itself for one second after each tap, so quick repeat taps are dropped.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.SpeakerState
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import locator.ServiceLocator
import kotlinx.coroutines.delay

/**
 * A row with a label pinned to the left and a tappable status pill pinned to the right, both
 * vertically centered. Because item is a State, reading item.value makes the label recompose when
 * the speaker state changes.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun SpeakerItem(strRes: Int, item: State<SpeakerState>, play: () -> Unit, stop: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize862)
    ) {
        val (title, status) = createRefs()
        Text(
            text = stringResource(strRes),
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
            )
        )
        // SpeakerIdle shows "播放" and SpeakerDone shows "结束". Every other SpeakerState falls to
        // "重新播放".
        Text(
            text = when (item.value) {
                is SpeakerState.SpeakerIdle -> "播放"
                is SpeakerState.SpeakerDone -> "结束"
                else-> "重新播放"
            },
            modifier = Modifier.constrainAs(status) {
                end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
                .width(SizeTokens.dpSize822)
                .background(
                    ColorPalette.palette31,
                    shape = RoundedCornerShape(SizeTokens.dpSize20)
                )
                .padding(vertical = SizeTokens.dpSize7)
                .composed {
                // The lock lives inside composed, so each pill instance remembers its own flag
                // across recompositions.
                var isClickEnabled by remember { mutableStateOf(true) }

                // 点击后禁用，延迟后恢复可点击
                LaunchedEffect(isClickEnabled) {
                    // The effect is keyed on the flag, so it restarts on every toggle. Only the
                    // false case waits 1000 ms and re-enables. Setting the flag back to true
                    // restarts the effect, which then does nothing. A tap at t=0 locks the pill
                    // until about t=1000 ms.
                    if (!isClickEnabled) {
                        delay(1000)
                        isClickEnabled = true
                    }
                }
                // This modifier comes after background and padding in the chain, so the whole
                // padded pill is the hit area. The when reads item.value at tap time, not at
                // composition. A tap in SpeakerDone therefore calls stop, and a tap in any other
                // state calls play.
                clickable(
                    enabled = isClickEnabled,
                    onClick = {
                        isClickEnabled = false
                        when(item.value) {
                            is SpeakerState.SpeakerDone -> {
                                stop()
                            }
                            else -> {
                                play()
                            }
                        }
                    })
            },
            color = ColorPalette.palette19,
            style = TextStyle(
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
            )
        )
    }
}

@Composable
fun SpeakerTestPage(
    speakerPage: DetectionPage.SpeakerPage,
    onStartTest: (position: Int) -> Unit,
    onSubmit: (isPass: Boolean) -> Unit
){
    // testState is unwrapped to a plain value, so the whole page recomposes when it changes.
    // leftState stays a State and is read only inside SpeakerItem, which keeps speaker updates
    // local to that row.
    val testState = speakerPage.testState.collectAsState().value
    val leftState = speakerPage.leftState.collectAsState()
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        val (selectImg, selectTip, speakerList, bottomBtns) = createRefs()
        // The image path is fetched through ServiceLocator on each recomposition. The fixed aspect
        // ratio derives the height from the padded width.
        LocalPngImageView(
            pngPath = ServiceLocator.get(IMiWearModuleApi::class.java).getPngPath("detection","speaker","detection_speaker_test","23324"),
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize28)
                .aspectRatio(1.6275511f)
                .constrainAs(selectImg) {
                    start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                    top.linkTo(parent.top, margin = SizeTokens.dpSize20)
                },
            contentScale = ContentScale.FillWidth,
        )
        Text(
            text = "请佩戴后点击开始检测，检查左右扬声器是否正常出声",
            modifier = Modifier.constrainAs(selectTip) {
                start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                top.linkTo(selectImg.bottom, margin = SizeTokens.dpSize20)
                // fillToConstraints lets long tip text wrap between the two margins instead of
                // overflowing.
                width = Dimension.fillToConstraints
            },
            style = TextStyle(
                color = ColorPalette.palette26,
                fontSize = SizeTokens.fontSize13,
            )
        )
        // The list is shown only in TestingState or PassState. In any other state the speakerList
        // reference stays unused, and the space between the tip and the buttons stays empty.
        when(testState) {
            is TestState.TestingState, is TestState.PassState -> {
                val listState = rememberLazyListState()
                LazyColumn(
                    modifier = Modifier.constrainAs(speakerList) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(selectTip.bottom, margin = SizeTokens.dpSize20)
                        bottom.linkTo(bottomBtns.top, margin = SizeTokens.dpSize20)
                        // The list stretches from below the tip to above the bottom buttons,
                        // keeping a 20-unit gap on each side.
                        height = Dimension.fillToConstraints
                    },
                    state = listState
                ) {
                    // There is a single row, fed by leftState. Its play callback sends position 0
                    // and its stop callback sends position 1.
                    item {
                        SpeakerItem(
                            strRes = DetectionResources.StringRes2.libs_detection_all_speaker,
                            item = leftState,
                            play = { onStartTest(0) },
                            stop = { onStartTest(1) }
                        )
                    }
                }
            }
            else -> {}
        }

        // The buttons are anchored only to the parent bottom. Starting the test from here sends
        // position 4, and onSubmit is passed through unchanged.
        DetectionBottomBtns(
            modifier = Modifier.constrainAs(bottomBtns) {
                bottom.linkTo(parent.bottom)
            },
            testState = testState,
            onStartTest = { onStartTest(4) },
            onSubmit = onSubmit
        )
    }
}
