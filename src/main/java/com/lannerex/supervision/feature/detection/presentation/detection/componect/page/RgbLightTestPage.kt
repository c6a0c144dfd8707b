/*
 * Renders the RGB indicator test screen: a picture, a hint line, a scrollable list of four colour
 * rows and a bottom button bar, all laid out in one ConstraintLayout. RgbLightTestPage collects
 * the page's overall test state plus one IndicatorState flow per colour, and hands each flow to a
 * LightItem row. A row tap calls onStartTest with that row's index (0 to 3) when its state is not
 * IndicatorIdle, and with 4 when it is. The bottom bar's start action also sends 4. Each row
 * blocks further taps for one second after a tap.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import android.annotation.SuppressLint
import androidx.annotation.StringRes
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
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage.RGBLightPage
import com.lannerex.supervision.feature.detection.presentation.detection.IndicatorState
import com.lannerex.supervision.feature.detection.presentation.detection.IndicatorState.IndicatorActive
import com.lannerex.supervision.feature.detection.presentation.detection.IndicatorState.IndicatorIdle
import com.lannerex.supervision.feature.detection.presentation.detection.TestState.PassState
import com.lannerex.supervision.feature.detection.presentation.detection.TestState.TestingState
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import locator.ServiceLocator
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.delay

/**
 * Shows one colour row: a label on the left and a tappable button on the right. The button's
 * caption and its tap action both depend on the current IndicatorState. Taps are ignored for one
 * second after each tap.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun LightItem(
    @StringRes strRes: Int,
    item: State<IndicatorState>,
    lightUp: () -> Unit,
    lightOff: () -> Unit,
) {
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize86)
    ) {
        // The two references anchor the label to the start edge and the button to the end edge,
        // both centred vertically.
        val (label, light) = createRefs()
        Text(
            text = stringResource(strRes),
            modifier = Modifier.constrainAs(label) {
                start.linkTo(parent.start, SizeTokens.dpSize28)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
            )
        )
        // The caption comes from item.value. IndicatorActive shows "点亮" and IndicatorIdle shows
        // "熄灭". Any other IndicatorState subtype shows "重新点亮".
        Text(
            text = when (item.value) {
                is IndicatorActive -> "点亮"
                is IndicatorIdle -> "熄灭"
                else -> "重新点亮"
            },
            modifier = Modifier
                .constrainAs(light) {
                    end.linkTo(parent.end, SizeTokens.dpSize28)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .width(SizeTokens.dpSize822)
                .background(ColorPalette.palette31, RoundedCornerShape(SizeTokens.dpSize20))
                .padding(vertical = SizeTokens.dpSize7)
                .composed {
                    // The composed block gives each row's button its own remembered flag. The flag
                    // starts true, so the first tap is always accepted.
                    var isClickEnabled by remember { mutableStateOf(true) }

                    // 增加计时逻辑
                    LaunchedEffect(isClickEnabled) {
                        // The effect is keyed on the flag, so it restarts each time the flag
                        // changes. When the flag turns false it waits 1000 ms and sets it back to
                        // true. For example, after a tap at 0 ms, taps up to 1000 ms are ignored
                        // and the next one is accepted. If the row leaves composition during the
                        // wait, the coroutine is cancelled.
                        if (!isClickEnabled) {
                            delay(1000) // 1 秒后恢复点击
                            isClickEnabled = true
                        }
                    }

                    // onClick clears the flag before it calls the callback, so a fast second tap
                    // cannot fire twice. It reads item.value at tap time, not the value from the
                    // last composition. An Idle row calls lightOff; every other state calls
                    // lightUp.
                    clickable(
                        enabled = isClickEnabled,        // 控制点击事件是否可用
                        onClick = {
                            isClickEnabled = false
                            if (item.value is IndicatorIdle) {
                                lightOff()
                            } else {
                                lightUp()
                            }
                        }
                    )
                },
            color = ColorPalette.palette19,
            style = TextStyle(
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
internal fun RgbLightTestPage(
    rgbLightPage: RGBLightPage,
    onStartTest: (Int) -> Unit,
    onSubmit: (Boolean) -> Unit,
) {
    // Only the overall state is unwrapped to a value here. The four colour flows stay as State
    // objects, so each LightItem reads the current value itself, including inside its click
    // handler.
    val testState = rgbLightPage.testState.collectAsState().value
    val writeTestState = rgbLightPage.writeTest.collectAsState()
    val redTestState = rgbLightPage.redTest.collectAsState()
    val greenTestState = rgbLightPage.greenTest.collectAsState()
    val blueTestState = rgbLightPage.blueTest.collectAsState()
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // The four references are used in order: picture, hint text, colour list and bottom
        // buttons.
        val (ic, testStateTip, list, btns) = createRefs()
        // The image path is fetched through ServiceLocator from the IMiWearModuleApi
        // implementation, using fixed arguments. FillWidth together with aspectRatio sets the
        // image height from the available width.
        LocalPngImageView(
            pngPath = ServiceLocator.get(IMiWearModuleApi::class.java).getPngPath(
                "detection",
                "rgb_light",
                "detection_rgb_light_test",
                "23324"
            ),
            ContentScale.FillWidth,
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize28)
                .aspectRatio(1.6275511f)
                .constrainAs(ic) {
                    start.linkTo(parent.start, SizeTokens.dpSize28)
                    end.linkTo(parent.end, SizeTokens.dpSize28)
                    top.linkTo(parent.top, SizeTokens.dpSize20)
                }
        )

        Text(
            text = "依次点击4种颜色，观察对应位置指示灯是否正常亮起",
            modifier = Modifier.constrainAs(testStateTip) {
                start.linkTo(parent.start, SizeTokens.dpSize28)
                end.linkTo(parent.end, SizeTokens.dpSize28)

                // The hint sits 20 units below the picture. fillToConstraints stretches it between
                // the two side margins, so long text wraps there instead of overflowing.
                top.linkTo(ic.bottom, SizeTokens.dpSize20)
                width = Dimension.fillToConstraints
            },
            style = TextStyle(
                color = ColorPalette.palette01,
                fontSize = SizeTokens.fontSize13,
            )
        )

        // The colour list is composed only while the test is running or has passed. In any other
        // state the area between the hint and the buttons stays empty. The list reference is then
        // left unused.
        if (testState is TestingState || testState is PassState) {
            val listState = rememberLazyListState()
            LazyColumn(
                Modifier.constrainAs(list) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(testStateTip.bottom, SizeTokens.dpSize20)
                    bottom.linkTo(btns.top, SizeTokens.dpSize20)
                    // The list's height is the space between the hint and the button bar, so rows
                    // scroll inside it rather than pushing the buttons off screen.
                    height = Dimension.fillToConstraints
                },
                state = listState
            ) {
                // Rows map to onStartTest indices as follows: libs_detection_write sends 0, red
                // sends 1, green sends 2 and blue sends 3. Every row's lightOff sends the same
                // value, 4.
                item {
                    LightItem(
                        DetectionResources.StringRes2.libs_detection_write,
                        writeTestState,
                        lightUp = { onStartTest(0) },
                        lightOff = { onStartTest(4) })
                }
                item {
                    LightItem(
                        DetectionResources.StringRes2.libs_detection_red,
                        redTestState,
                        lightUp = { onStartTest(1) },
                        lightOff = { onStartTest(4) }
                    )
                }
                item {
                    LightItem(
                        DetectionResources.StringRes2.libs_detection_green,
                        greenTestState,
                        lightUp = { onStartTest(2) },
                        lightOff = { onStartTest(4) })
                }
                item {
                    LightItem(
                        DetectionResources.StringRes2.libs_detection_blue,
                        blueTestState,
                        lightUp = { onStartTest(3) },
                        lightOff = { onStartTest(4) })
                }
            }
        }

        // The button bar is pinned only to the parent's bottom. It receives the unwrapped
        // testState, and its start action sends 4, the same value as every row's lightOff.
        // onSubmit is passed through unchanged.
        DetectionBottomBtns(
            modifier = Modifier.constrainAs(btns) {
                bottom.linkTo(parent.bottom)
            },
            testState,
            onStartTest = { onStartTest(4) },
            onSubmit = onSubmit,
        )
    }
}
