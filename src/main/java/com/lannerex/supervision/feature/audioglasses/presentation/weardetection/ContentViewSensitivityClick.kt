/*
 * Click handler that shows the sensitivity view by dispatching SensitivityVisible(true) to the
 * fragment.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

internal class ContentViewSensitivityClick(
    private val fragment: WearDetectionFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dispatchAction(WearDetectionAction.SensitivityVisible(true))
    }
}
