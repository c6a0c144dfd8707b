/*
 * Handles scan results. If the UI is still on the scan screen, it switches to FindOneUiState, and
 * in every case it hands the list to deviceListCallback through dispatchOnMainThread.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import com.lannerex.lib.channel.data.DeviceInfo

internal class ScanDevicesCallback(private val viewModel: DeviceBindViewModel):   ((List<DeviceInfo>) -> Unit) {
    override  operator fun invoke(list: List<DeviceInfo>) {
        if (viewModel.uiState.value?.uiState is DeviceBindUiState.ScanDevicesUiState) {
            viewModel.switchState(DeviceBindUiState.FindOneUiState())
        }
        viewModel.deviceListCallback.dispatchOnMainThread { this(list) }
    }

}
