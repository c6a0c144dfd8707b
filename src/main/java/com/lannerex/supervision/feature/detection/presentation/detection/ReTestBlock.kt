/*
 * Returns the current detection page to an untested state so that it can be run again. Touch, RGB
 * light, speaker and mike pages first get their own reset. The step request is then stopped, the
 * page's testState is set to NoTestState, and the retest flag is cleared last through
 * switchReTestState(false).
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal class ReTestBlock(
    private val oldState: DetectionItemsState,
    private val model: DetectionItemsViewModel
) {
    suspend operator fun invoke() {
        val currentPage = oldState.currentPage
        Timber.tag("Detection_Test").d("currentPage=$currentPage")
        if (currentPage is DetectionPage.TouchPage) {
            // The touch reset receives -2 as its second argument, passed through unchanged.
            model.resetTouchPage(
                currentPage,
                -2
            )
        } else if (currentPage is DetectionPage.RGBLightPage) {
            model.resetLightPage(currentPage)
        } else if (currentPage is DetectionPage.SpeakerPage) {
            model.resetSpeakerPage(currentPage)
        } else if (currentPage is DetectionPage.MikePage) {
            model.resetMicPage(currentPage)
        }
        // PowerPage never gets stopStepRequest; every other page does, even ones that had no
        // reset.
        if (currentPage is DetectionPage.PowerPage) {
            Timber.tag("Detection_Test").d("currentPage=$currentPage skip stopStepRequest")
        } else {
            model.stopStepRequest(currentPage)
        }
        currentPage.testState.value = TestState.NoTestState
        model.switchReTestState(false)
    }
}
