/*
 * Runs the Bluetooth test by sending request step 0 for the current page. The callback sets pass
 * for result 0 and fail otherwise, then enables retest.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

/**
 * 产测--蓝牙
 * */
suspend fun testBluetooth(oldState: DetectionItemsState, viewModel: DetectionItemsViewModel) {
    Timber.tag("Detection_Test").d("test--bluetooth--start--currentPage=${oldState.currentPage}")
    oldState.currentPage.testState.value = TestState.TestingState
    viewModel.sendRequestStep(oldState.currentPage, 0) { step, result ->
        Timber.tag("Detection_Test").d("test--bluetooth--step=$step--result=$result")
        //当流程未切换时才更新UI
        val currentState = viewModel.mState.value
        // The live state is read so that a late result is ignored once the flow has left the
        // Bluetooth page.
        if (currentState.currentPage is DetectionPage.BluetoothPage) {
            oldState.currentPage.testState.value = if (result == 0) TestState.PassState else TestState.FailState
            viewModel.switchReTestState(true)
        }
    }
}
