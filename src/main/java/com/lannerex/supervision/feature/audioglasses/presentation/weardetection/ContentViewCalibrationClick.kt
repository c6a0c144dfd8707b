/*
 * Opens the calibration view from the content view.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

internal class ContentViewCalibrationClick(
    private val fragment: WearDetectionFragment
) : () -> Unit {
    override fun invoke() {
        // Resetting to Idle first means the calibration view opens with a fresh state rather than
        // the outcome of an earlier run.
        fragment.dispatchAction(WearDetectionAction.SetCalibrationState(CalibrationState.Idle))
        fragment.dispatchAction(WearDetectionAction.CalibrationVisible(true))
    }
}
