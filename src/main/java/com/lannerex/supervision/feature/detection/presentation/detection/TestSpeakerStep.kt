/*
 * Runs one speaker test step on the speaker page: it marks the page as testing, applies the step
 * through setSpeakerState, and sends the step request.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal suspend fun DetectionItemsViewModel.testSpeakerStep(
    step: Int,
    state: DetectionItemsState
) {
    Timber.tag("Detection_Test")
            .d("test--speaker--step=$step--start--currentPage=${state.currentPage}")
    (state.currentPage as? DetectionPage.SpeakerPage)?.run {
        testState.value = TestState.TestingState
        setSpeakerState(this, step)
        sendRequestStep(this, step) { inStep, inResult ->
            Timber.tag("Detection_Test").d("test--speaker--step=$inStep--result=$inResult")
        }
        // The page passes only after isSpeakerTestFinished succeeds; otherwise it stays in the
        // testing state.
        if (isSpeakerTestFinished(this)) {
            state.currentPage.testState.value = TestState.PassState
            switchReTestState(true)
        }
    }
}
