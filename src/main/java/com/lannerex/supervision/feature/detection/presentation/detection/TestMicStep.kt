/*
 * Runs one microphone test step, only when the current page is the mic page: it marks the page as
 * testing, applies the step through setMicState, sends the step request, and passes the page once
 * isMicTestFinished reports it done.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal suspend fun DetectionItemsViewModel.testMicStep(
    step: Int,
    state: DetectionItemsState
) {
    Timber.tag("Detection_Test")
            .d("test--mic--step=$step--start--currentPage=${state.currentPage}")
    (state.currentPage as? DetectionPage.MikePage)?.run {
        testState.value = TestState.TestingState
        setMicState(this, step)
        sendRequestStep(this, step) { inStep, inResult ->
            Timber.tag("Detection_Test").d("test--mic--step=$inStep--result=$inResult")
        }
        // Nothing marks the page passed until the finish check succeeds, so an unfinished sequence
        // stays in the testing state.
        if (isMicTestFinished(this)) {
            state.currentPage.testState.value = TestState.PassState
            switchReTestState(true)
        }
    }
}
