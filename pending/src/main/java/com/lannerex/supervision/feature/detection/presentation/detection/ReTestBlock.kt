package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal class ReTestBlock(
    private val oldState: DetectionItemsState,
    private val model: DetectionItemsViewModel
) {
    suspend operator fun invoke() {
        val currentPage = oldState.currentPage
        Timber.tag("Detection_Test").d("currentPage=$currentPage")
        // Only the first matching page type is reset; any other page type goes straight to
        // stopping the step.
        if (currentPage is DetectionPage.StepPage) {
            model.resetTouchPageOf(
                currentPage,
                -2
            )
        } else if (currentPage is DetectionPage.ResultPage) {
            model.resetLightPageOf(currentPage)
        } else if (currentPage is DetectionPage.ReTestPage) {
            model.resetSpeakerPageOf(currentPage)
        } else if (currentPage is DetectionPage.PendingPage) {
            model.resetMicPageOf(currentPage)
        }
        // PowerPage never gets stopStepRequestOf; every other page does, even ones that had no
        // reset.
        if (currentPage is DetectionPage.PowerPage) {
            Timber.tag("Detection_Test").d("currentPage=$currentPage skip stopStepRequest")
        } else {
            model.stopStepRequestOf(currentPage)
        }
        currentPage.testState.c(TestState.NoTestState)
        model.switchReTestStateOf(false)
    }
}
