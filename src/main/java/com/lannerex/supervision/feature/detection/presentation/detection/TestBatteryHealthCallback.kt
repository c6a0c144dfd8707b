/*
 * Handles a battery-health step result. It reads the model's state at call time, and only when the
 * current page is a BatteryHealthPage does it mark the page passed for result 0, or failed
 * otherwise, and set the retest flag to true.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal class TestBatteryHealthCallback(
    private val model: DetectionItemsViewModel
) : (Int, Int) -> Unit {
    override fun invoke(step: Int, result: Int) {
        Timber.tag("Detection_Test").d("test--battery-health--step=$step--result=$result")
        val currentState = model.mState.value
        val currentPage = currentState.currentPage
        if (currentPage is DetectionPage.BatteryHealthPage) {
            val batteryHealthPage = currentPage
            val testState = if (result == 0) TestState.PassState else TestState.FailState
            batteryHealthPage.testState.value = testState
            model.switchReTestState(true)
        }
    }
}
