/*
 * Runs the charge test for the given step. If the flow is still on the power page, the callback
 * marks it pass for result 0 and fail otherwise, then enables retest.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

/**
 * 充电检测
 * */
suspend fun testCharge(step: Int, oldState: DetectionItemsState, viewModel: DetectionItemsViewModel) {
    Timber.tag("Detection_Test").d("test--charge--step=$step--start--currentPage=${oldState.currentPage}")
    oldState.currentPage.testState.value = TestState.TestingState
    viewModel.sendRequestStep(oldState.currentPage, step) { resultStep, result ->
        Timber.tag("Detection_Test").d("test--charge--step=$resultStep--result=$result")
        //当流程未切换时才更新UI
        val currentPage = viewModel.mState.value.currentPage
        if (currentPage is DetectionPage.PowerPage) {
            // The state is written to the live page, not to oldState's page.
            currentPage.testState.value = if (result == 0) TestState.PassState else TestState.FailState
            viewModel.switchReTestState(true)
        }
    }
}
