/*
 * Runs the distance-sensor test: it marks the current page as testing and sends the step request,
 * and the pass or fail result is decided only inside the result callback.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal suspend fun DetectionItemsViewModel.testSensorStep(
    step: Int,
    state: DetectionItemsState
) {
    Timber.tag("Detection_Test")
            .d("test--sensor--step=$step--start--currentPage=${state.currentPage}")
    state.currentPage.testState.value = TestState.TestingState
    sendRequestStep(state.currentPage, step) { inStep, inResult ->
        Timber.tag("Detection_Test").d("test--sensor--step=$inStep--result=$inResult")
        (mState.value.currentPage as? DetectionPage.DistanceSensorPage)?.run {
            testState.value = if (inResult == 0) TestState.PassState else TestState.FailState
            switchReTestState(true)
        }
    }
}
