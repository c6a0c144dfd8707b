/*
 * Records pass or fail on the current page and moves the detection run forward. It clears the
 * retest flag and stops the page's step request. It then shows the next test item, or, once past
 * the last item, sends an Idle self-checking action and shows a ReportPage.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SelfCheckingRequest
import timber.log.Timber

internal class SubmitItemResultBlock(
    private val oldState: DetectionItemsState,
    private val pass: Boolean,
    private val model: DetectionItemsViewModel
) {
    suspend operator fun invoke() {
        val currentPage = oldState.currentPage
        currentPage.testState.value = if (pass) TestState.PassState else TestState.FailState
        // createTime holds epoch milliseconds as a decimal string.
        currentPage.createTime = System.currentTimeMillis().toString()
        val nextIndex = oldState.currentIndex + 1
        val testItems = oldState.testItems
        val size = testItems.size
        Timber.tag("Detection_Test").d("submitItemResult---nextIndex=$nextIndex,size=$size")
        model.switchReTestState(false)
        model.stopStepRequest(currentPage)
        // With currentIndex 2 and 3 items, nextIndex is 3, which is not below 3, so the report
        // branch runs and currentIndex keeps its old value.
        if (nextIndex < size) {
            val nextPage = testItems[nextIndex]
            nextPage.testState.value = TestState.NoTestState
            Timber.tag("Detection_Test").d("submitItemResult---nextPage=$nextPage")
            model.updateState(
                oldState.copy(
                    currentIndex = nextIndex,
                    currentPage = nextPage
                )
            )
        } else {
            model.switchSelfCheckingState(SelfCheckingRequest.Action.Idle)
            model.updateState(
                oldState.copy(
                    currentPage = DetectionPage.ReportPage()
                )
            )
        }
    }
}
