/*
 * Maps the current device OTA state to the fragment's UI flags. It shows or hides the navigation
 * icon, starts P2P preparation once a package has been downloaded, and raises the Wi-Fi dialog. It
 * reads state.value once, so each call acts on one snapshot.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.compose.runtime.State

internal fun MiWearOTAFragment.handleDeviceUpdateState(state: State<MiWearOTAState>) {
    val deviceUpdateState = state.value.deviceUpdateState
    when {
        // 处于 Idle / Checking 状态时，仅显示返回按钮。
        deviceUpdateState is DeviceOTAState.Idle
                || deviceUpdateState is DeviceOTAState.Checking -> showNavIcon.value = true

        // 隐藏返回按钮，并开始 P2P 连接准备。
        deviceUpdateState is DeviceOTAState.Downloaded -> {
            showNavIcon.value = false
            // The downloaded file path and md5 are passed on together so that the P2P step gets
            // both values from the same state.
            preStartP2PConnect(deviceUpdateState.filePath, deviceUpdateState.md5)
        }

        // 发送事件并展示 Wi-Fi 弹窗。
        deviceUpdateState is DeviceOTAState.WIFIDialog -> {
            // RetryUpgrade is sent before the dialog flag is set, and this function only ever sets
            // showWiFiDlg to true.
            viewModel.sendEvent(MiWearOTAEvent.RetryUpgrade)
            showWiFiDlg.value = true
        }

        else -> showNavIcon.value = false
    }
}
