/*
 * Shows a looping Lottie animation with a caption centred beneath it, arranged by a
 * ConstraintLayout that fills the width and wraps its height.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.theme.SizeTokens

@Composable
fun LoadingDialog(tip: String) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = SizeTokens.dpSize87)
    ) {
        val (loading, text) = createRefs()
        // The composition loads asynchronously from assets, so it is null at first and the
        // animation draws nothing, though its fixed size still reserves the space.
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset("loading.json"))
        LottieAnimation(
            composition,
            modifier = Modifier
                .constrainAs(loading) {
                    start.linkTo(parent.start)
                    // Linking both start and end to the parent centres the animation horizontally,
                    // and this margin adds to the layout's own top padding.
                    top.linkTo(parent.top, margin = SizeTokens.dpSize90)
                    end.linkTo(parent.end)
                }
                .size(SizeTokens.dpSize109),
            iterations = LottieConstants.IterateForever
        )
        Text(
            text = tip,
            modifier = Modifier.constrainAs(text) {
                // With no margin here, the caption sits directly under the animation and follows
                // it wherever it moves.
                top.linkTo(loading.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = Color.White.copy(0.4f),
            fontSize = SizeTokens.fontSize14,
            fontWeight = FontWeight.W400
        )
    }
}
