/*
 * Shows the connecting state inside a caller's ConstraintLayout: a looping Lottie animation from
 * the connecting.json asset on the left and a one-line, ellipsized label beside it, each bound to
 * one of the two references the caller passes in.
 */
package com.lannerex.supervision.filetrans.component.content

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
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
import app.theme.SizeTokens.dpSize135
import app.theme.SizeTokens.dpSize14
import app.theme.SizeTokens.dpSize20
import app.theme.SizeTokens.dpSize54

@Composable
fun ConstraintLayoutScope.ConnectingContent(anim: ConstrainedLayoutReference, content: ConstrainedLayoutReference) {
    // The value is null until the asset is parsed; reading it recomposes this function when
    // loading ends, and a null composition draws nothing.
    val composition = rememberLottieComposition(LottieCompositionSpec.Asset("connecting.json")).unwrapComposition()

    LottieAnimation(
        composition,
        modifier = Modifier.constrainAs(anim) {
            start.linkTo(parent.start, margin = dpSize20)
            top.linkTo(parent.top)
            // With top and bottom both linked the view is centered, but the bottom margin shrinks
            // that span, raising the animation.
            bottom.linkTo(parent.bottom, margin = dpSize135)
        }.width(dpSize54).height(dpSize14),
        // loop the animation indefinitely while connecting
        iterations = Int.MAX_VALUE
    )
    Text(
        stringResource(R.string.libs_file_space_connecting),
        modifier = Modifier.constrainAs(content) {
            // Same start margin as DoneContent, so the label stays put when the state changes.
            start.linkTo(parent.start, margin = dpSize121)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        },
        style = textStyle(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Null while loading or if the asset fails to load.
 */
private fun LottieCompositionResult.unwrapComposition(): LottieComposition? = value
