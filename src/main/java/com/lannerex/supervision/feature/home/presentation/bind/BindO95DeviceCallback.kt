/*
 * Turns O95 bind progress callbacks into view-model UI state changes and statistics events.
 * onBindStart writes the start time into the shared LongRef, and the success and failure reports
 * later read it, so it needs to run first. A pairing-code request stores the OOB callback on the
 * view model. After a short delay, it shows the pairing screen only if the UI is still connecting.
 * Failures close the unauthenticated connection, and they are handled and reported unless success
 * was already shown.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.fitness.device.manager.OOBCallback
import com.xiaomi.miwear.interf.BindDeviceStateCallback
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

internal class BindO95DeviceCallback(
    private val viewModel: DeviceBindViewModel,
    private val startTime: Ref.LongRef,
    private val productInfo: Pair<String, String>,
    private val deviceInfo: DeviceInfo,
) : BindDeviceStateCallback {
    override fun onBindStart() {
        viewModel.switchState(DeviceBindUiState.LoadingUiState)
        startTime.element = System.currentTimeMillis()
        O95Statistic.reportEventV3(
            "Device_Binding_Begin",
            "1676.0.0.0.43002"
        )
    }

    override fun showPairingCode(
        deviceId: String?,
        oobCallback: OOBCallback?,
    ) {
        viewModel.oobCallback = oobCallback
        viewModel.viewModelScope.launch {
            // Waits 500 ms and then checks the state again. If the UI has left ConnectingUiState
            // by then, for example after a bind result, the pairing screen is never shown.
            delay(500)
            if (viewModel._uiState.value?.uiState is DeviceBindUiState.ConnectingUiState) {
                viewModel.switchState(
                    DeviceBindUiState.ShowPairingUiState(
                        deviceInfo = deviceInfo
                    )
                )
            }
        }
    }

    override fun onBindSuccess(deviceId: String?) {
        Timber.d("bindDevice--success")
        // Setting BindSuccessWithGuideUiState here is what lets a later onBindFailure skip its
        // disconnect handling and failure report.
        viewModel.switchState(DeviceBindUiState.BindSuccessWithGuideUiState)
        viewModel.onBindSuccess()
        O95Statistic.reportEventV3(
            productInfo.first,
            productInfo.second,
            true,
            "success",
            true,
            startTime.element
        )
    }

    override fun onBindFailure(code: Int) {
        val curUiState = viewModel._uiState.value?.uiState
        val curDevice = viewModel._uiState.value?.curConnectDevice?.model
        Timber.d("bindDevice--failed--uiState=$curUiState,device:$curDevice")
        IMiWearCoreClient.instance.closeUnauthConnection(deviceInfo.mac)
        // Code 1003 additionally posts a true result to the view model. The connection close above
        // and the state-dependent handling below still run for it.
        if (code == 1003) {
            viewModel.postResult(true)
        }
        // A failure reported after a successful bind is not handled here
        if (curUiState !is DeviceBindUiState.BindSuccessWithGuideUiState) {
            viewModel.dealSSDisConnected()
            //O95绑定埋点
            O95Statistic.reportEventV3(
                productInfo.first,
                productInfo.second,
                true,
                "failed",
                true,
                startTime.element,
                true,
                code.toString()
            )
        }
    }
}
