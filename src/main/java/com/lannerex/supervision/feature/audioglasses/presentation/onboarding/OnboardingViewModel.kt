/*
 * Turns volume meter switch events from the onboarding screen into a Bluetooth command sent to the
 * default bonded device, and reflects the outcome in UI state. reduce passes each
 * SyncVolumeMeterSwitch to a coroutine that first checks the connection and then waits for the
 * command reply. The flag is set only after the reply: to the requested value on success, and to
 * its opposite on failure. A disconnected device leaves state untouched and only shows a toast.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.onboarding

import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetVolumeMeter
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.bluetooth.transmister.CommandResult
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import device.commoninfo.SetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.launch
import timber.log.Timber

class OnboardingViewModel : BaseMVIViewModel<OnboardingUiState, OnboardingEffect, OnboardingUiEvent>() {

    /**
     * Created once, on first access, from the default bonded device; later changes to that device
     * are not seen by this instance.
     */
    val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(queryBondDevice())
    }

    private fun queryBondDevice(): BondDevice? = BlueDeviceDbHelper.getDefaultBondDevice()


    // 判断设备是否已连接
    private fun checkDeviceConnected(): Boolean {
        return decorator.isConnected()
    }

    private fun setVolumeMeterCommand(isOpen: Boolean) = viewModelScope.launch {
        // 在执行操作前先检查蓝牙状态
        if (!checkDeviceConnected()) {
            // 如果设备未连接，显示提示信息并返回
            launchToast(context = LibBaseApplication.instance, textId = R.string.onboardingNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }
        Timber.d("setVolumeMeter isOpen:${isOpen}")
        val setResult = decorator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetVolumeMeter(isOpen)))
        // Success needs both the transport result and the response's own flag; a null result
        // counts as failure.
        if (setResult?.isSuccess() == true && setResult.dataOrNull?.isSuccess == true) {
            val newState = mState.value.copy(isOpenVolumeMeter = isOpen)
            updateState(newState)
            Timber.d("setVolumeMeter Success")
        } else {
            launchToast(context = LibBaseApplication.instance, textId = R.string.configFailed)
            // Stores the opposite of the request whatever the earlier state was, e.g. a failed
            // request to open stores false.
            val newState = mState.value.copy(isOpenVolumeMeter = !isOpen)
            updateState(newState)
            val errCode = setResult?.codeOrNull
            val errMsg = setResult?.messageOrNull
            Timber.d("setVolumeMeter Failed errCode:${errCode} errMsg:${errMsg}")
        }
    }

    override fun createInitialState(): OnboardingUiState = OnboardingUiState()

    override fun reduce(oldState: OnboardingUiState, event: OnboardingUiEvent) {
        when (event) {
            is OnboardingUiEvent.SyncVolumeMeterSwitch -> {
                setVolumeMeterCommand(event.isOpen)
            }
        }
    }
}
