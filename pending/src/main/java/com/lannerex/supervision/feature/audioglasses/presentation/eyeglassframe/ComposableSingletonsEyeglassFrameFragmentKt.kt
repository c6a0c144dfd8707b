/*
 * Keeps composable lambdas as top-level values, so each is built once and can be passed by
 * reference instead of being recreated wherever it is used. Two are grid item slots that only add
 * vertical space. The third shows a looping loading animation loaded from an asset.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import dimens.dpSize1002
import app.theme.SizeTokens.dpSize109
import app.theme.SizeTokens.dpSize60
import dimens.fontSize122

/**
 * Grid item content that inserts an empty gap dpSize60 tall; the LazyGridItemScope receiver lets
 * it be passed directly as a grid item's content.
 */
internal val SpacerLambda1: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dpSize60))
}

/**
 * Same kind of empty gap, but its height is set by fontSize122.
 */
internal val SpacerLambda2: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(fontSize122))
}

/**
 * Loading animation from the "loading.json" asset, repeated forever.
 */
internal val LoadingLottieLambda: @Composable () -> Unit = {
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("loading.json"))
    LottieAnimation(
        composition = composition,
        modifier = Modifier
            .width(dpSize109)
            .height(dpSize1002),
        iterations = LottieConstants.IterateForever
    )
}
