/*
 * Lays out the calibration guide screen inside a ConstraintLayoutScope owned by the caller: a
 * title, a centred description, a calibration image and a row of cancel and start buttons, stacked
 * top to bottom by the GuideView constraint objects. Each element links to the one above it
 * through a reference created in the same pass, so the description reference must exist before the
 * image constraint uses it. Button clicks go to small action classes that dispatch to the
 * fragment. The scope's helper hash is compared before and after the build so the caller can react
 * when helpers change.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.descriptionText
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp17W500

/**
 * Scope and onHelpersChanged come from the enclosing ConstraintLayout; the fragment supplies the
 * button colours and receives every dispatched action.
 */
class GuideViewConstraintLayout2(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: WearDetectionFragment
) {

    @Composable
    operator fun invoke() {
        // Read before reset so the value left by the previous build can be compared with the one
        // produced by this build.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // The references are fresh after reset, and each one names a single child below.
            val (guideViewTitle, guideViewDescription, guideViewIv, guideViewBtn) = createRefs()
            titleTextSp17W500(
                stringResource(id = AudioGlassesResources.StringIds.plsPrepare),
                modifier = Modifier.constrainAs(guideViewTitle, GuideViewTitleConstraint)
            )

            descriptionText(
                text = stringResource(id = AudioGlassesResources.StringIds.plsPrepareAdjust),
                modifier = Modifier.constrainAs(
                    guideViewDescription,
                    remember(guideViewTitle) { GuideViewDescriptionConstraint(guideViewTitle) }
                ),
                textAlign = TextAlign.Center
            )
            Image(
                painter = painterResource(id = AudioGlassesResources.Drawables.sensor_calibration),
                contentDescription = "calibration",
                modifier = Modifier
                    .width(SizeTokens.dpSize264)
                    .height(SizeTokens.dpSize182)
                    .constrainAs(
                        guideViewIv,
                        remember(guideViewDescription) { GuideViewImageConstraint(guideViewDescription) }
                    )
            )

            // Both buttons use weight 1f, so each takes half the row; their padding is mirrored,
            // with dpSize28 at the outer edge and dpSize792 next to the other button.
            Row(
                modifier = Modifier.constrainAs(guideViewBtn, GuideViewButtonRowConstraint),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // 取消按钮
                SubmitButton(
                    text = stringResource(id = AudioGlassesResources.StringIds.cancel),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.dpSize28, end = SizeTokens.dpSize792),
                    cornerRadius = SizeTokens.dpSize90,
                    isEnableBackground = true,
                    lightColor = ColorPalette.palette19,
                    enableColors = fragment.enableColors,
                    disableColors = fragment.disableColors,
                    onClick = GuideViewCancelAction(fragment)
                )

                // 开始校准按钮
                SubmitButton(
                    text = stringResource(id = AudioGlassesResources.StringIds.calibration_start),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.dpSize792, end = SizeTokens.dpSize28),
                    cornerRadius = SizeTokens.dpSize90,
                    isEnableBackground = true,
                    lightColor = ColorPalette.palette19,
                    enableColors = fragment.enableColors,
                    disableColors = fragment.disableColors,
                    onClick = GuideViewCalibrationStartCheck(fragment)
                )


            }

        }
        // A changed hash means helpers were added or altered during this pass, so the caller is
        // notified.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
