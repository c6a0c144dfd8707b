/*
 * Renders a touch-test screen in Compose. It shows an illustration chosen from the progress of the
 * sub-tests, then either an instruction text or a list of sub-test rows, and bottom buttons.
 * TouchTestPage collects the page's StateFlows into Compose State, picks the image name from them,
 * and hands each sub-test State to TouchListItem. TouchListItem shows a status label or a
 * debounced button depending on that sub-test's testState. Row buttons call onStartTest with the
 * row's testStep and reTest true, the bottom buttons use step 0 and false, and onSubmit is passed
 * through unchanged.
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.feature.detection.presentation.detection.TouchTest
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import locator.ServiceLocator
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.delay

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun TouchListItem(item: State<TouchTest>, call: (step: Int) -> Unit) {
    ConstraintLayout(Modifier
        .fillMaxWidth()
        .height(SizeTokens.dpSize90)) {
        val (title, status, done) = createRefs()

        val testStr = item.value.testStr
        Text(
            text = testStr,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, SizeTokens.dpSize28)
                top.linkTo(parent.top)
                // The right margin leaves room for the status label or the button that may appear
                // at the row's end, so a long title wraps instead of running under them.
                end.linkTo(parent.end, SizeTokens.dpSize86)
                bottom.linkTo(parent.bottom)
                // fillToConstraints makes the title take exactly the width between the start and
                // end links, which lets it wrap.
                width = Dimension.fillToConstraints
            },
            style = TextStyle(
                color = if (item.value.testState != -2) ColorPalette.palette19 else ColorPalette.palette25,
                fontSize = SizeTokens.dpSize251
            )
        )

        // A label appears only for values other than -2 and -1, so it never shows together with
        // the button. For example, testState 3 gives the second label in palette01.
        if (item.value.testState != -2 && item.value.testState != -1) {
            val s = if (item.value.testState == 0) "正常" else "异常"
            Text(
                text = s,
                modifier = Modifier.constrainAs(status) {
                    top.linkTo(title.top)
                    bottom.linkTo(title.bottom)
                    end.linkTo(parent.end, SizeTokens.dpSize67)
                },
                style = TextStyle(
                    color = if (item.value.testState == 0) ColorPalette.palette35 else ColorPalette.palette01,
                    fontSize = SizeTokens.fontSize13
                )
            )
        }

        // The button only exists while testState is -1, so tapping it and starting a retest can
        // take it away once the sub-test's state changes.
        if (item.value.testState == -1) {
            Text(
                text = "已完成",
                modifier = Modifier
                    .constrainAs(done) {
                        end.linkTo(parent.end, SizeTokens.dpSize28)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .width(SizeTokens.dpSize852)
                    .background(ColorPalette.palette31, RoundedCornerShape(SizeTokens.dpSize20))
                    .padding(vertical = SizeTokens.dpSize7)
                    .composed {
                        // The flag is remembered per row inside composed, so every row debounces
                        // on its own.
                        var isClickEnabled by remember { mutableStateOf(true) }
                        // Keyed on the flag, this effect restarts whenever a click turns it off.
                        // When the flag is true it does nothing.
                        LaunchedEffect(isClickEnabled) {
                            if (!isClickEnabled) {
                                delay(1000) // 1秒后重新开启点击
                                isClickEnabled = true
                            }
                        }
                        // The flag is turned off before calling back, so a quick second tap in the
                        // same window is ignored and call runs once per debounce period.
                        clickable(enabled = isClickEnabled) {
                            isClickEnabled = false
                            call(item.value.testStep)
                        }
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
}

@Composable
fun TouchTestPage(touchPage: DetectionPage.TouchPage, onStartTest: (step: Int, reTest: Boolean) -> Unit, onSubmit: (isSkip: Boolean) -> Unit){

    // Reading .value here makes the whole page recompose when the overall test state changes. That
    // state decides between the hint and the list, and it is also passed to the bottom buttons.
    val testState = touchPage.testState.collectAsState().value

    // The sub-test flows are kept as State objects, not values, so each TouchListItem reads its
    // own value.
    val singleState = touchPage.singleTouchTest.collectAsState()
    val beforeState = touchPage.singleBeforeTouchTest.collectAsState()
    val afterState = touchPage.singleAfterTouchTest.collectAsState()
    val longClickState = touchPage.singleLongClickTouchTest.collectAsState()
    val doubleState = touchPage.doubleClickTouchTest.collectAsState()
    val weakupState = touchPage.weakupTouchTest.collectAsState()
    val doubleBeforeState = touchPage.doubleBeforeTouchTest.collectAsState()
    val doubleAfterState = touchPage.doubleAfterTouchTest.collectAsState()


    ConstraintLayout(Modifier.fillMaxSize()) {

        val (ic, hint, list, btns) = createRefs()

        // This is the default image. It stays in use when the single test's state is -1, or when
        // no branch below matches.
        var pngName = "detection_touch_single_test"

        // The nested whens pick the first sub-test in a fixed order whose state is -1, and the
        // first match wins. For example, single 0, before 0, after -1 gives the after image even
        // if later tests are also -1. The later checks are only reached when longClick is not -1,
        // so longClick -1 with before and after not -1 keeps the default image.
        when{
            singleState.value.testState != -1 ->{
                when{
                    beforeState.value.testState == -1 ->{
                        pngName = "detection_touch_single_before_test"
                    }
                    afterState.value.testState == -1 ->{
                        pngName = "detection_touch_single_after_test"
                    }
                    longClickState.value.testState != -1 ->{
                        when{
                            doubleState.value.testState == -1 ->{
                                pngName = "detection_touch_double_click_test"
                            }
                            weakupState.value.testState == -1 ->{
                                pngName = "detection_touch_weakup_test"
                            }
                            doubleBeforeState.value.testState == -1 ->{
                                pngName = "detection_touch_double_before_test"
                            }
                            doubleAfterState.value.testState == -1 ->{
                                pngName = "detection_touch_double_after_test"
                            }
                        }
                    }
                }
            }
        }

        // 文件路径
        val pngPath = ServiceLocator.get(IMiWearModuleApi::class.java).getPngPath("detection", "touch", pngName, "23324")

        // The width comes from the horizontal padding and links, and the height follows from the
        // fixed aspect ratio. Both the hint and the list hang below this image.
        LocalPngImageView(
            pngPath,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize28)
                .aspectRatio(1.6275511f)
                .constrainAs(ic) {
                    start.linkTo(parent.start, SizeTokens.dpSize28)
                    end.linkTo(parent.end, SizeTokens.dpSize28)
                    top.linkTo(parent.top, SizeTokens.dpSize20)
                }

        )

        // The hint and the list take the same slot below the image, and only one of them is
        // composed at a time.
        if (testState is TestState.NoTestState) {
            Text(
                text = "按操作示意图依次正确完成${if (touchPage.isMutableGlass) 8 else 6}个触控操作，完成后点击右侧已完成按钮",
                modifier = Modifier.constrainAs(hint) {
                    start.linkTo(parent.start, SizeTokens.dpSize28)
                    end.linkTo(parent.end, SizeTokens.dpSize28)
                    top.linkTo(ic.bottom, SizeTokens.dpSize20)
                    width = Dimension.fillToConstraints
                },
                style = TextStyle(
                    color = ColorPalette.palette26,
                    fontSize = SizeTokens.fontSize13
                )

            )
        } else {
            // The list's height is fixed by its links between the image and the buttons, so it
            // scrolls inside that space.
            LazyColumn(
                modifier = Modifier.constrainAs(list) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(ic.bottom, SizeTokens.dpSize20)
                    bottom.linkTo(btns.top, SizeTokens.dpSize20)
                    height = Dimension.fillToConstraints
                },
                state = rememberLazyListState()
            ) {

                // Every row sits inside a single item, and each row's callback passes reTest true
                // along with the step the row reports.
                item {
                    TouchListItem(singleState) { onStartTest(it, true) }

                    TouchListItem(beforeState) { onStartTest(it, true) }

                    TouchListItem(afterState) { onStartTest(it, true) }

                    TouchListItem(longClickState) { onStartTest(it, true) }

                    TouchListItem(doubleState) { onStartTest(it, true) }

                    TouchListItem(weakupState) { onStartTest(it, true) }

                    // The last two rows are added only for isMutableGlass. Their states still feed
                    // the image choice even when they are not shown.
                    if (touchPage.isMutableGlass) {

                        TouchListItem(doubleBeforeState) { onStartTest(it, true) }

                        TouchListItem(doubleAfterState) { onStartTest(it, true) }
                    }
                }

            }
        }

        // The bottom buttons are pinned to the bottom and also serve as the list's lower anchor.
        // Their start action always asks for step 0 with reTest false.
        DetectionBottomBtns(
            modifier = Modifier.constrainAs(btns) {
            bottom.linkTo(parent.bottom)
        },
            testState,
            onStartTest = {onStartTest(0, false) },
            onSubmit = onSubmit)
    }

}
