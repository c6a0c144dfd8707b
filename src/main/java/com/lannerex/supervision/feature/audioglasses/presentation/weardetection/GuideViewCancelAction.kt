/*
 * Cancel-button handler that hides the calibration guide by dispatching CalibrationVisible(false).
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

internal class GuideViewCancelAction(
    private val fragment: WearDetectionFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dispatchAction(WearDetectionAction.CalibrationVisible(false))
    }
}
