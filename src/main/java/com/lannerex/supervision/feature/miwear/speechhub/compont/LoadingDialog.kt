/*
 * Shows a modal loading sheet while an operation of a given loading type is running, and reports
 * when the user leaves it. The composable keeps no visibility state of its own. It only forwards
 * `visible` to the base sheet, so hiding the sheet depends on what the caller passes in next.
 * Inside the sheet, a ConstraintLayout stacks three items in a vertical column centred
 * horizontally: the animation, then the tip text, then the cancel button, which sits at the
 * bottom.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import style.AppStyles
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.LoadingType
import com.lannerex.supervision.library.base.basecommon.compose.BaseBottomSheetDialog
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

/**
 * Bottom sheet with a looping loading animation, a tip text and a cancel button.
 * Closing the sheet or pressing cancel reports [loadingType] through [callback].
 */
@Composable
fun LoadingDialog(loadingType: LoadingType, tip: String, visible: Boolean, callback: (LoadingType) -> Unit) {
    // The dismiss path and the cancel button both invoke `callback` with the same `loadingType`,
    // so the receiver cannot tell which one fired.
    BaseBottomSheetDialog(
        visible = visible,
        gradient = AppStyles.Default,
        displayMode = DisplayMode.Animated,
        cardBackgroundColor = ColorPalette.palette61,
        sheetBackgroundColor = ColorPalette.palette14,
        onDismiss = {
            callback(loadingType)
        },
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            ) {
                // The asset loads asynchronously, so `composition` is null at first and the
                // animation draws nothing until loading finishes. The name must match a file in
                // the module's assets folder.
                val composition by rememberLottieComposition(
                    spec = LottieCompositionSpec.Asset("loading.json")
                )
                // Each of the three references is bound to exactly one child through `constrainAs`
                // below.
                val (lottieAnimation, titleTip, closeButton) = createRefs()
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.constrainAs(lottieAnimation) {
                        // Linking both start and end to the parent centres the animation
                        // horizontally, and the top margin pushes it down from the sheet's top
                        // edge.
                        top.linkTo(parent.top, margin = SizeTokens.dpSize90)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }.size(SizeTokens.dpSize109),
                    iterations = LottieConstants.IterateForever
                )
                Text(
                    text = tip,
                    modifier = Modifier.constrainAs(titleTip) {
                        // The text has no top margin, so its vertical position follows the
                        // animation's fixed size directly.
                        top.linkTo(lottieAnimation.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                               },
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W400,
                )

                Box(
                    modifier = Modifier
                        .constrainAs(closeButton){
                            // Constraining the button's bottom to the parent makes the wrapped
                            // layout end at the button, which fixes the sheet's overall height.
                            top.linkTo(titleTip.bottom, margin = SizeTokens.dpSize41)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                ) {
                    // Padding comes before height in the modifier chain, so the button occupies
                    // dpSize723 plus twice dpSize28 vertically. Passing the same colour twice in
                    // `enableColors` gives a flat fill.
                    SubmitButton(
                        text = stringResource(R.string.libs_cancel),
                        enable = true,
                        textColor = Color.White,
                        enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                        borderGradient = listOf(ColorPalette.palette43, ColorPalette.palette41),
                        modifier  = Modifier.padding(SizeTokens.dpSize28).height(SizeTokens.dpSize723),
                        onClick = {
                            callback(loadingType)
                        }
                    )
                }

            }
        }
    )

}
