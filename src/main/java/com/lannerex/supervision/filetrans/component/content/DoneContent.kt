/*
 * Shows the finished state in the caller's ConstraintLayout: a success animation from the
 * success.json asset, played once since no iteration count is given, and the same ellipsized label
 * slot used by ConnectingContent, bound to the two references passed in.
 */
package com.lannerex.supervision.filetrans.component.content

import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import libs.R
import app.theme.SizeTokens.dpSize121
import app.theme.SizeTokens.dpSize14
import app.theme.SizeTokens.dpSize66

@Composable
fun ConstraintLayoutScope.DoneContent(anim: ConstrainedLayoutReference, content: ConstrainedLayoutReference) {

    // Null until the asset loads, so the animation first draws nothing and appears on a later
    // recomposition.
    val composition =
        rememberLottieComposition(
            LottieCompositionSpec.Asset("success.json")
        ).unwrapComposition()

    LottieAnimation(
        composition,
        modifier = Modifier.constrainAs(anim) {
            start.linkTo(parent.start, margin = dpSize14)
            top.linkTo(parent.top)
            // Top and bottom links with no extra margin center the square animation vertically.
            bottom.linkTo(parent.bottom)
        }.size(dpSize66)
    )
    Text(
        stringResource(R.string.libs_file_space_done),
        modifier = Modifier.constrainAs(content) {
            // Matches ConnectingContent's margin so the label keeps its place.
            start.linkTo(parent.start, margin = dpSize121)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        },
        style = textStyle(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

private fun LottieCompositionResult.unwrapComposition(): LottieComposition? = value
