/*
 * Start-button handler that passes the calibration start action to checkIsSS2Device instead of
 * dispatching it directly.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

internal class GuideViewCalibrationStartCheck(
    private val fragment: WearDetectionFragment
) : () -> Unit {
    override fun invoke() {
        fragment.checkIsSS2Device(GuideViewCalibrationStartAction(fragment))
    }
}
