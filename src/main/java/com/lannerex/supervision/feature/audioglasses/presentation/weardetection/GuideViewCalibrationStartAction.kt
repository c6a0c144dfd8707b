/*
 * Final step of starting calibration: dispatches CalibrationStart to the fragment with no further
 * checks.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

internal class GuideViewCalibrationStartAction(
    private val fragment: WearDetectionFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dispatchAction(WearDetectionAction.CalibrationStart)
    }

}
