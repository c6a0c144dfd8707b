/*
 * Runs one RGB light test step on the RGB light page: it records the step in currentStep and sends
 * the step request between an error and an idle indicator state, then passes the page when
 * isLightTestFinished allows.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal suspend fun DetectionItemsViewModel.testRgbLightStep(
    step: Int,
    state: DetectionItemsState
) {
    Timber.tag("Detection_Test")
            .d("test--light_rgb--step=$step--start--currentPage=${state.currentPage}")
    (state.currentPage as? DetectionPage.RGBLightPage)?.run {
        testState.value = TestState.TestingState
        applyLightState(this, IndicatorState.IndicatorError)
        currentStep = step
        sendRequestStep(this, step) { inStep, inResult ->
            Timber.tag("Detection_Test").d("test--light_rgb--step=$inStep--result=$inResult")
        }
        applyLightState(this, IndicatorState.IndicatorIdle)
        if (isLightTestFinished(this)) {
            state.currentPage.testState.value = TestState.PassState
            switchReTestState(true)
        }
    }
}
