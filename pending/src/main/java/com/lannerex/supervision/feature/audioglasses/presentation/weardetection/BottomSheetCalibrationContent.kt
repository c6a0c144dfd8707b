/*
 * Draws the calibration bottom sheet's body from the state it was built with: the fragment's guide
 * view when idle, otherwise its calibration view with a success, loading or failed animation.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.compose.runtime.Composable
import com.lannerex.supervision.library.base.basecommon.compose.Lottie

/**
 * 内容区
 */
internal class BottomSheetCalibrationContent(
    private val calibrationState: CalibrationState,
    private val fragment: WearDetectionFragment,
) {

    @Composable
    fun Content() {
        // Any state not listed here falls to the empty else branch, so nothing is drawn for it.
        when (calibrationState) {
            CalibrationState.Idle -> {
                fragment.GuideView()
            }

            CalibrationState.Success -> {
                fragment.CalibrationView(Lottie.Success)
            }

            CalibrationState.Calibrating -> {
                fragment.CalibrationView(Lottie.Loading)
            }

            CalibrationState.Failed -> {
                fragment.CalibrationView(Lottie.Failed)
            }

            else -> {}
        }
    }
}
