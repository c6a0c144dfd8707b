/*
 * Draws a pass, fail or idle status icon centred over a fixed mask image for a detection test
 * screen. A full-width ConstraintLayout places the mask centred horizontally and at a fixed margin
 * below the top. It then pins the state icon to all four edges of the mask, so the icon stays
 * centred on it wherever the mask moves. The caller passes the current TestState and three
 * drawable resource ids, and only the choice of icon depends on the state.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import app.theme.SizeTokens

@Composable
fun DetectionTestIconTip(
    modifier: Modifier,
    testState: TestState,
    icPass:Int,
    icFail:Int,
    icIdle:Int,
) {
    ConstraintLayout (modifier = modifier.fillMaxWidth()){
        val (mask, stateIcon) = createRefs()
        Image(
            painter = painterResource(DetectionResources.drawable.ic_detection_mask),
            contentDescription = "topBg",
            modifier = Modifier
                .constrainAs(mask) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top, margin = SizeTokens.dpSize62)
                }
                .size(SizeTokens.dpSize32),
            contentScale = ContentScale.FillWidth
        )

        // Pass and fail each get their own drawable; every other state, including not tested and
        // testing, falls back to the idle icon.
        val icPain = when(testState) {
            is TestState.PassState -> {
                painterResource(icPass)
            }
            is TestState.FailState -> {
                painterResource(icFail)
            }
            else ->{
                painterResource(icIdle)
            }
        }

        Image(
            painter = icPain,
            contentDescription = "topBg",
            modifier = Modifier
                .constrainAs(stateIcon) {
                    start.linkTo(mask.start)
                    end.linkTo(mask.end)
                    top.linkTo(mask.top)
                    bottom.linkTo(mask.bottom)
                },
            contentScale = ContentScale.FillWidth
        )
    }
}
