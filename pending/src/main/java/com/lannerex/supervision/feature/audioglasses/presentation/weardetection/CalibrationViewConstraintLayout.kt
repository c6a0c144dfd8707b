/*
 * Builds the calibration result screen inside a ConstraintLayout scope that the caller owns. It
 * places an animation near the top, a caption under it, and a row of two buttons pinned to the
 * bottom. The caption depends on which Lottie was passed in. The buttons send actions back to the
 * fragment: one restarts calibration and the other hides the sheet. Content notes the scope's
 * helper hash before building and calls onHelpersChanged if the hash differs afterwards.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetCalibrationLottie
import com.lannerex.supervision.library.base.basecommon.compose.DescriptionText
import com.lannerex.supervision.library.base.basecommon.compose.Lottie
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

internal class CalibrationViewConstraintLayout(
    private val constraintScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val lottie: Lottie,
    private val fragment: WearDetectionFragment
) {
    /**
     * 校准界面
     */
    @Composable
    fun Content() {
        // Read before reset so the check at the end can tell whether this pass produced different
        // constraints from the previous one.
        val helpersHashCode = constraintScope.helpersHashCode
        // Clears the references and constraints left in the scope by the previous composition
        // before new refs are created.
        constraintScope.reset()
        val (lottieRef, textRef, buttonRef) = constraintScope.createRefs()
        // Loads the asset that the given Lottie names; the delegated value stays null until
        // loading finishes.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.Asset(
                lottie.assetName
            )
        )
        BottomSheetCalibrationLottie(
            lottie,
            composition = composition,
            modifier = with(constraintScope) {
                Modifier.constrainAs(lottieRef) {
                    // The animation sits fontSize122 below the parent top and is centred
                    // horizontally at its own wrapped width.
                    top.linkTo(parent.top, margin = SizeTokens.fontSize122)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.wrapContent
                }
            }
        )
        DescriptionText(
            text = when (lottie) {
                Lottie.Failed -> {
                    stringResource(R.string.adjustFail)
                }

                Lottie.Success -> {
                    stringResource(R.string.adjustSuccess)
                }

                else -> ""
            },
            modifier = with(constraintScope) {
                Modifier.constrainAs(textRef) {
                    // Keeps the caption under the animation and centred over the animation's
                    // horizontal span, not the parent's.
                    top.linkTo(lottieRef.bottom, margin = SizeTokens.dpSize16)
                    start.linkTo(lottieRef.start)
                    end.linkTo(lottieRef.end)
                    width = Dimension.wrapContent
                }
            }
        )
        Row(
            modifier = with(constraintScope) {
                Modifier.constrainAs(buttonRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize593)
                    // fillToConstraints stretches the row to the parent's width, so the two
                    // weight(1f) buttons split it into equal halves.
                    width = Dimension.fillToConstraints
                }
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Restart button. The padding mirrors the other button, with 28 on the outer edge and
            // 792 on the inner edge. Its tap dispatches CalibrationStart, and both buttons are
            // always enabled.
            SubmitButton(
                text = stringResource(R.string.reAdjust),
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = SizeTokens.dpSize28, end = SizeTokens.dpSize792
                    ),
                height = SizeTokens.dpSize90,
                enable = true,
                brush = ColorPalette.palette19,
                enableColors = fragment.enableColors,
                disableColors = fragment.disableColors,
                onBack = {
                    fragment.dispatchAction(WearDetectionAction.CalibrationStart)
                }
            )
            // Complete button. Its tap dispatches CalibrationVisible(false) to hide the sheet and
            // does not change the calibration state.
            SubmitButton(
                text = stringResource(R.string.complete),
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = SizeTokens.dpSize792, end = SizeTokens.dpSize28
                    ),
                height = SizeTokens.dpSize90,
                enable = true,
                brush = ColorPalette.palette19,
                enableColors = fragment.enableColors,
                disableColors = fragment.disableColors,
                onBack = {
                    fragment.dispatchAction(WearDetectionAction.CalibrationVisible(false))
                }
            )
        }
        // Runs after every constrainAs above has registered, so the hash reflects this pass; a
        // change tells the owner the constraint set is new.
        if (constraintScope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }

}
