/*
 * Runs the battery-health production-test step. It first marks the current page as testing. If
 * SelfCheckHelper is enabled, it reads the device battery capacity from the view model's state
 * holder and fails early below 55, showing a low-battery toast. Otherwise it sends the step
 * request, and TestBatteryHealthCallback handles the result.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.detection.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import selfcheck.util.SelfCheckHelper
import timber.log.Timber

/**
 * 电池健康检测
 * */
suspend fun testBatteryHealth(step: Int, oldState: DetectionItemsState, viewModel: DetectionItemsViewModel) {
    Timber.tag("Detection_Test")
        .d("test--battery-health--step=$step--start--currentPage=${oldState.currentPage}")
    oldState.currentPage.testState.value = TestState.TestingState
    //先调用测试检查设备电量
    val supportBatteryHealth = SelfCheckHelper.isEnabled()
    if (supportBatteryHealth) {
        // A missing state, device status or battery gives 0, so an unknown capacity fails the
        // check.
        val maxBattery = (viewModel.decorator.stateHolder as O95StateLiveData)
            .value?.deviceStatus?.battery?.capacity ?: 0
        // With capacity 54 the test fails and returns; with 55 it continues.
        if (maxBattery < 55) {
            Timber.tag("Detection_Test").d("test--battery-health--battery low than \$ BATTERY_LIMIT")
            oldState.currentPage.testState.value = TestState.FailState
            LibBaseApplication.instance.launchToast(R.string.libs_toast_tip_low_battery)
            return
        }
    }
    val currentPage = oldState.currentPage
    // This function never sets a pass state; the outcome comes only through the callback.
    viewModel.sendRequestStep(currentPage, step, TestBatteryHealthCallback(viewModel))
}
