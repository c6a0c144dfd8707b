/*
 * Runs one privacy-light test step: it marks the current page as testing, of whatever page type,
 * and sends the step request.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal suspend fun DetectionItemsViewModel.testPrivacyLightStep(
    step: Int,
    state: DetectionItemsState
) {
    Timber.tag("Detection_Test")
            .d("test--light_privacy--step=$step--start--currentPage=${state.currentPage}")
    state.currentPage.testState.value = TestState.TestingState
    sendRequestStep(state.currentPage, step) { inStep, inResult ->
        Timber.tag("Detection_Test").d("test--light_privacy--step=$inStep--result=$inResult")
    }
    // Only step 1 passes the page and enables retest; step 0, for example, leaves it testing.
    if (step == 1) {
        state.currentPage.testState.value = TestState.PassState
        switchReTestState(true)
    }
}
