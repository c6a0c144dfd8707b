package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal suspend fun DetectionItemsViewModel.testRgbLightStep(
    step: Int,
    state: DetectionItemsState
) {
    Timber.tag("Detection_Test")
            .d("test--light_rgb--step=$step--start--currentPage=${state.currentPage}")
    (state.currentPage as? DetectionPage.ResultPage)?.run {
        testState.update(TestState.TestingState)
        // The indicator shows the error state while the request runs and returns to idle
        // afterwards.
        applyLightStateOf(this, IndicatorState.IndicatorError)
        setStep(step)
        sendRequestStepOf(this, step) { inStep, inResult ->
            Timber.tag("Detection_Test").d("test--light_rgb--step=$inStep--result=$inResult")
        }
        applyLightStateOf(this, IndicatorState.IndicatorIdle)
        // The page passes only when the finish check holds; earlier steps leave it in
        // TestingState.
        if (isLightTestFinishedOf(this)) {
            state.currentPage.testState.update(TestState.PassState)
            switchReTestStateOf(true)
        }
    }
}
