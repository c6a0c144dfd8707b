/*
 * Shows a bottom-sheet loading dialog with a looping animation, a tip passed in by the caller and
 * a cancel button. The caller owns the `visible` flag. Pressing cancel only invokes `callback`, so
 * closing the dialog depends on the caller updating `visible`. The three children are chained top
 * to bottom inside one ConstraintLayout, and each is centred horizontally.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import app.theme.dpSize723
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.basecommon.compose.BaseBottomSheetDialog
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import app.theme.ColorPalette
import app.theme.SizeTokens
import style.AppStyles

/**
 * **功能描述**：Loading 弹窗
 */
@Composable
internal fun RecordLoadingDialog(tip: String, visible: Boolean, callback: () -> Unit) {
    // No onDismiss handler is passed, so the cancel button is the only user action this dialog
    // reports to the caller.
    BaseBottomSheetDialog(
        visible = visible,
        gradient = AppStyles.Default,
        displayMode = DisplayMode.View(),
        cardBackgroundColor = ColorPalette.palette61,
        sheetBackgroundColor = ColorPalette.palette14,
        onDismiss = null
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // There is one reference per child. Each child's top constraint points at the child
            // above it, which builds the vertical chain.
            val (loading, label, cancel) = createRefs()
            // The composition loads asynchronously from the app assets and stays null until it is
            // ready, so the animation area is empty at first. The remembered result survives
            // recompositions.
            val composition by rememberLottieComposition(
                spec = LottieCompositionSpec.Asset("loading.json")
            )
            // IterateForever keeps the animation looping for as long as the dialog is composed.
            // There is no completion state to react to.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .constrainAs(loading) {
                        // The top margin leaves space above the animation inside the sheet. The
                        // start and end links centre it horizontally.
                        top.linkTo(parent.top, SizeTokens.dpSize90)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(SizeTokens.dpSize109),
                iterations = LottieConstants.IterateForever,
            )
            Text(
                text = tip,
                modifier = Modifier.constrainAs(label) {
                    // The tip sits directly under the animation with no gap.
                    top.linkTo(loading.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                color = Color.White.copy(alpha = 0.4f),
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400
            )
            // 取消
            Box(modifier = Modifier.constrainAs(cancel) {
                // Only this child links to parent.bottom. That closes the chain, so
                // wrapContentHeight can measure the layout's full height.
                top.linkTo(label.bottom, SizeTokens.dpSize41)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }) {
                // The label is read from the feature's string resources, so it follows the device
                // locale.
                val cancelS = stringResource(id = AudioGlassesResources.StringIds.libs_cancel)
                // The button is always enabled. Both enableColors entries are the same colour,
                // which gives a flat fill, while the border uses a two-colour gradient. A click
                // only forwards to callback.
                SubmitButton(
                    text = cancelS,
                    modifier = Modifier
                        .padding(SizeTokens.dpSize28)
                        .height(SizeTokens.dpSize723),
                    enable = true,
                    textColor = Color.White,
                    enableColors = listOf(
                        ColorPalette.palette31,
                        ColorPalette.palette31,
                    ),
                    borderGradient = listOf(
                        ColorPalette.palette43,
                        ColorPalette.palette41,
                    ),
                    onClick = { callback.invoke() },
                )
            }
        }
    }
}
