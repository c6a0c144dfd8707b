/*
 * Renders one detection test page from the page's observed test state. An illustration is resolved
 * to a PNG path through the service locator and anchored at the top. Below it, a fixed description
 * appears while no test has run, and a state-dependent tip appears otherwise. The bottom buttons
 * get the same state value; starting a test always reports index 1 to the caller, and submit
 * results pass straight through.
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
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestStateTip
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import locator.ServiceLocator
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun IMUTestPage(
    imuPage: DetectionPage.IMUPage,
    onStartTest: (index:Int) -> Unit,
    onSubmit: (Boolean) -> Unit
) {
    // Collecting here recomposes the whole page on each state change, so the when branch and the
    // buttons always read the same value.
    val testState = imuPage.testState.collectAsState().value
    ConstraintLayout (
        modifier = Modifier
            .fillMaxSize()
    ){
        // tvDesc and tvTips are each constrained in only one branch, so only one of them is placed
        // in any composition.
        val (imgBg,tvDesc,tvTips,bottomBtns)= createRefs()
        // The path is requested on every recomposition with fixed arguments, so it is the same for
        // every test state.
        val imgUrl = ServiceLocator.get(IMiWearModuleApi::class.java).getPngPath(
            "detection",
            "imu",
            "detection_imu_test",
            "23324",
        )
        // The horizontal padding and the 36 dp start and end margins both reduce the width, and
        // aspectRatio derives the height from that narrower width.
        LocalPngImageView(
            pngPath = imgUrl,
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize36)
                .aspectRatio(1.6275511f)
                .constrainAs(imgBg) {
                    start.linkTo(parent.start, SizeTokens.dpSize36)
                    end.linkTo(parent.end, SizeTokens.dpSize36)
                    top.linkTo(parent.top, SizeTokens.dpSize14)
                },
            contentScale = ContentScale.FillWidth
        )
        // Only NoTestState shows the description; every other state, including pass and fail, goes
        // to the tip component, which picks the matching text.
        when (testState) {
            is TestState.NoTestState -> {
                Text(
                    text = "\u68c0\u6d4b\u4f20\u611f\u5668\u662f\u5426\u53ef\u4ee5\u6b63\u5e38\u5de5\u4f5c\uff0c\u4e3b\u8981\u8d1f\u8d23\u76f8\u673a\u5f55\u50cf\u7a33\u5b9a\u3001\u9632\u6296",
                    modifier = Modifier.constrainAs(tvDesc) {
                        start.linkTo(parent.start, SizeTokens.dpSize36)
                        end.linkTo(parent.end, SizeTokens.dpSize36)
                        // Anchoring to the image bottom keeps the text below the image whatever
                        // height the aspect ratio gives it.
                        top.linkTo(imgBg.bottom,SizeTokens.dpSize14)
                        // fillToConstraints makes the text take the width between the margins, so
                        // long text wraps instead of overflowing.
                        width = Dimension.fillToConstraints
                    },
                    style = TextStyle(
                        color = ColorPalette.palette112,
                        fontSize = SizeTokens.dpSize235,
                    )
                )
            }
            else ->{
                DetectionTestStateTip(
                    modifier = Modifier.constrainAs(tvTips) {
                        // With both sides linked to the parent and no margins, the tip is centred
                        // horizontally.
                        top.linkTo(imgBg.bottom,SizeTokens.dpSize83)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    testState = testState,
                    noTestTip = "\u70b9\u51fb\u5f00\u59cb\u68c0\u6d4b",
                    testingTip = "\u8bf7\u8f7b\u6643\u773c\u955c\u4e3b\u4f53",
                    testFailTip = "IMU\u7535\u5b50\u9632\u6296\u5f02\u5e38",
                    testPassTip = "IMU\u7535\u5b50\u9632\u6296\u6b63\u5e38",
                )
            }
        }

        // Only the bottom edge is linked, so the buttons sit on the parent's bottom; the start
        // callback ignores any button input and always passes 1.
        DetectionBottomBtns(
            Modifier
                .constrainAs(bottomBtns){
                    bottom.linkTo(parent.bottom)
                },
            testState,
            onStartTest = {
                onStartTest(1)
            },
            onSubmit = onSubmit
        )
    }
}
