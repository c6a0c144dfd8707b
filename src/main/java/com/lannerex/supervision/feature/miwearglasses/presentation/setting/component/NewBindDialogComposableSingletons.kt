/*
 * Holds one composable lambda for the new bind dialog body: a fixed-height ConstraintLayout that
 * puts the Loading Lottie animation centered near the top and the new phone setting hint centered
 * below it. The composition is loaded from the asset named by Lottie.Loading and passed to
 * LottieAnimationLoad. The text's top is linked to the animation's bottom, so the text moves with
 * the animation's measured height.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.Lottie
import com.lannerex.supervision.library.base.basecommon.compose.LottieAnimationLoad
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Composable content of the new bind dialog: a loading animation with the setting hint below it.
 */
internal object NewBindDialogComposableSingletons {
    val bindDialogLambda: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
                .height(SizeTokens.dpSize30)
        ) {
                // Both references come from one createRefs call so the text's constraints can
                // point at the animation's reference.
                val (lottie, title) = createRefs()

                // The returned state can still hold no composition while the asset is loading, so
                // c.value may be null on the first frames.
                val c = rememberLottieComposition(
                    spec = LottieCompositionSpec.Asset(Lottie.Loading.assetName)
                )
                    LottieAnimationLoad(
                        Lottie.Loading,
                        c.value,
                        modifier = Modifier.constrainAs(
                            lottie,
                        ) {
                            this.top.linkTo(
                                parent.top,
                                margin = SizeTokens.dpSize12,
                            )

                            // With both start and end linked to the parent, the animation is
                            // centered horizontally, and wrapContent keeps it at its own width
                            // instead of stretching between the links.
                            this.start.linkTo(
                                parent.start,
                            )

                            this.end.linkTo(
                                parent.end,
                            )

                            this.width = Dimension.wrapContent
                        },
                    )
                
                Text(
                    text = stringResource(R.string.libs_connect_new_phone_setting),
                    modifier = Modifier.constrainAs(
                        title,
                    ) {
                        this.top.linkTo(
                            lottie.bottom,
                            margin = SizeTokens.dpSize79,
                        )

                        // The same start and end links center the hint text under the animation.
                        this.start.linkTo(
                            parent.start,
                        )

                        this.end.linkTo(
                            parent.end,
                        )
                    },
                    style = TextStyle(
                        color = ColorPalette.palette105,
                        fontSize = SizeTokens.dpSize245,
                    ),
                )
        }
    }
}
