/*
 * Runs the IMU test as a CoroutineScope extension. It starts disabling the WiFi AP in a child
 * coroutine and marks the page as testing. It waits for WiFi to close, then sends the step
 * request. The function returns after that request call finishes.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import timber.log.Timber

/**
 * IMU 检测
 * */
suspend fun CoroutineScope.testImu(step: Int, oldState: DetectionItemsState, viewModel: DetectionItemsViewModel) {
    //进行 IMU 检测前需要先关闭 WiFi
    val closeWifiJob = async {
        val wifiService: MiWearWiFiConfigHandler = viewModel.miWearWiFiConfigHandler
        // This runs concurrently with the logging and the testing-state update below it.
        wifiService.disableWiFiAP()
    }
    Timber.tag("Detection_Test").d("test--imu--step=$step--start--currentPage=${oldState.currentPage}")
    oldState.currentPage.testState.value = TestState.TestingState
    //关闭 WiFi 完成后才能继续执行。
    closeWifiJob.await()
    // Wrapping the request in async and awaiting it straight away keeps it strictly after the WiFi
    // shutdown.
    val sendTaskJob = async {
        viewModel.sendRequestStep(oldState.currentPage, step) { resultStep, result ->
            Timber.tag("Detection_Test").d("test--imu--step=$resultStep--result=$result")
            //当流程未切换时才更新UI
            val currentPage = viewModel.mState.value.currentPage
            if (currentPage is DetectionPage.IMUPage) {
                // Unlike the other tests, a pass here requires result 2; any other value,
                // including 0, is a fail.
                currentPage.testState.value = if (result == 2) TestState.PassState else TestState.FailState
                viewModel.switchReTestState(true)
            }
        }
    }
    //等待检测请求完成
    sendTaskJob.await()
}
