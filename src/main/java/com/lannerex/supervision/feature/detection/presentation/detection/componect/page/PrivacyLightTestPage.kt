/*
 * Shows a manual privacy-light check page with an image, a fixed instruction line and a footer
 * chosen by the page's test state. The state flow in privacyLightPage drives recomposition. While
 * the state is TestingState or NoTestState, the footer is one toggle button that calls onStartTest
 * with 0 or 1 and flips a remembered flag. Any other state shows DetectionBottomBtns, which gets
 * onSubmit and a no-op start callback. The flag lives only in composition memory, so it returns to
 * true if this composable leaves and re-enters composition.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi

import locator.ServiceLocator

@Composable
fun PrivacyLightTestPage(
    privacyLightPage: DetectionPage.PrivacyLightPage,
    onStartTest: (lightUp: Int) -> Unit,
    onSubmit: (passed: Boolean) -> Unit
) {
    // collectAsState triggers recomposition on each new emission, so a state change from the page
    // switches the footer branch below.
    val testState = privacyLightPage.testState.collectAsState().value
    // Starts as true, so the button first shows the light-up label and the first press sends 0;
    // remember keeps the value across recompositions only.
    var lightUp by remember { mutableStateOf(true) }
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // footerLayout and bottomBtns belong to exclusive branches, so only one of them is
        // constrained in any single composition.
        val (ic, footerLayout, text, bottomBtns) = createRefs()
        // This lookup is not wrapped in remember, so it runs again on every recomposition of the
        // layout content.
        val pngPath = ServiceLocator.get(IMiWearModuleApi::class.java).getPngPath(
            "detection",
            "privacy_light",
            "detection_privacy_light_test",
            "23324"
        )
        LocalPngImageView(
            pngPath = pngPath,
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize28)
                .aspectRatio(1.6275511f)
                .constrainAs(ic) {
                    start.linkTo(parent.start, SizeTokens.dpSize28)
                    end.linkTo(parent.end, SizeTokens.dpSize28)
                    top.linkTo(parent.top, SizeTokens.dpSize20)
                },
            contentScale = ContentScale.FillWidth,
        )
        Text(
            "请点击按钮，人工检查眼镜隐私灯是否正常亮起/熄灭",
            modifier = Modifier.constrainAs(text) {
                top.linkTo(ic.bottom, SizeTokens.dpSize20)
                start.linkTo(parent.start, SizeTokens.dpSize28)
                end.linkTo(parent.end, SizeTokens.dpSize28)
                // fillToConstraints spans the text between the two 28dp margins, so a long
                // instruction wraps instead of overflowing.
                width = Dimension.fillToConstraints
            },
            style = TextStyle(color = ColorPalette.palette26, fontSize = SizeTokens.fontSize13)
        )

        when (testState) {
            is TestState.TestingState, is TestState.NoTestState -> {
                Row(
                    modifier = Modifier
                        .constrainAs(footerLayout) {
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(
                            start = SizeTokens.dpSize41,
                            bottom = SizeTokens.dpSize41,
                            end = SizeTokens.dpSize41
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    SubmitButton(
                        text = stringResource(
                            id = if (lightUp) DetectionResources.StringRes2.libs_detection_light_up_privacy
                            else DetectionResources.StringRes2.libs_detection_off_privacy
                        ),
                        modifier = Modifier.weight(1f),
                        enable = true,
                    ) {
                        // Reports the state being switched to, then toggles the button label
                        onStartTest(if (!lightUp) 1 else 0)
                        // For example, with lightUp true a press sends 0, sets false and shows the
                        // off label; the next press sends 1 and restores true.
                        lightUp = !lightUp
                    }
                }
            }

            else -> {
                // The empty onStartTest lambda means this footer cannot start a test; only
                // onSubmit reaches the caller, with the pass result.
                DetectionBottomBtns(
                    Modifier.constrainAs(bottomBtns) {
                        bottom.linkTo(parent.bottom)
                    },
                    testState,
                    false,
                    onStartTest = {},
                    onSubmit = onSubmit
                )
            }
        }
    }
}
