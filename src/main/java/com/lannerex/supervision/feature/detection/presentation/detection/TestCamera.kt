/*
 * Runs the camera test. It flags a camera page as waiting so the preview opens, then sends step 0.
 * On response, if the flow is still on a camera page, the callback clears the flag.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

/**
 * 摄像头检测
 * */
suspend fun testCamera(oldState: DetectionItemsState, viewModel: DetectionItemsViewModel) {
    Timber.tag("Detection_Test").d("test--camera--start--currentPage=${oldState.currentPage}")
    oldState.currentPage.testState.value = TestState.TestingState
    val page = oldState.currentPage
    // Only a CameraPage has the waiting flag; other pages skip straight to the request.
    if (page is DetectionPage.CameraPage) {
        //打开摄像头进入预览状态
        page.waitingCameraResponse.value = true
    }
    viewModel.sendRequestStep(oldState.currentPage, 0) { step, result ->
        Timber.tag("Detection_Test").d("test--camera--step=$step--result=$result")
        //当流程未切换时才更新UI
        val currentPage = viewModel.mState.value.currentPage
        if (currentPage is DetectionPage.CameraPage) {
            //关闭摄像头退出预览状态
            currentPage.waitingCameraResponse.value = false
            // A zero result leaves the state at testing, because only failure is set here.
            if (result != 0) {
                oldState.currentPage.testState.value = TestState.FailState
            }
        }
    }
}
