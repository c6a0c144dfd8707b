/*
 * Drives a recording screen for the default bonded Bluetooth device, with each UI event passed to
 * reduce and handled there. Most events copy a field or two of the current UI state. Two events
 * send a record command over BLE, and one queries the phone state again. On creation it reads the
 * notice flag from MMKV and, only for models that pass isO97Code, queries the phone state. Both
 * commands check the connection first and show a toast on early exit or failure.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources as RES
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetRecordStartOrEnd
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.RecordingState
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.RecordStateHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import device.commoninfo.SetCommonInfoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeRecordViewModel : BaseMVIViewModel<HomeRecordUiState, HomeRecordEffect, HomeRecordUiEvent>() {

    /**
     * Built from the default bond device the first time it is used, then kept. A later change of
     * the default device does not reach this operator.
     */
    val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory
            .createFromBondDevice(
                bondDevice = getBondDevice(),
            )
    }
    override fun createInitialState(): HomeRecordUiState {
        return HomeRecordUiState()
    }

    /**
     * Runs the notice check first, then the phone-state sync, each in its own coroutine.
     */
    init {
        checkNotice()
        getRecordPhoneState()
    }

    /**
     * Most branches launch a coroutine and return at once, so the state change or command finishes
     * later; Loading is the only branch that updates the state inline.
     */
    override fun reduce(oldState: HomeRecordUiState, event: HomeRecordUiEvent) {
        when (event) {
            is HomeRecordUiEvent.Loading -> {
                updateState(mState.value.copy(isLoading = event.isLoading))
            }
            is HomeRecordUiEvent.ShowNotice -> {
                // Unlike the other branches, this one copies the oldState passed to reduce instead
                // of reading mState.value when the coroutine runs.
                showNotice(oldState, event.isShow)
            }
            is HomeRecordUiEvent.ShowRecordBar -> {
                showRecordBar(event.isShow, event.recordType)
            }
            is HomeRecordUiEvent.ShowEndDialog -> {
                showEndDialog(event.isShow)
            }
            is HomeRecordUiEvent.SyncEnabled -> {
                syncEnabled(event.isEnabled)
            }
            is HomeRecordUiEvent.Idle -> {
                // Idle sends the end command, which takes its type from the current
                // recordingState.
                cmdRecordToEnd()
            }
            is HomeRecordUiEvent.RecordToStart -> {
                cmdRecStart(recordType = event.recordType)
            }
            is HomeRecordUiEvent.Dismiss -> {
                // Dismiss runs the same guarded phone-state query used at startup.
                getRecordPhoneState()
            }
        }
    }
    /**
     * Lazy, so the handler is built and attached to decorator only when the SS2-only phone-state
     * query first runs.
     */
    private val recordStateHandler: RecordStateHandler by lazy {
        RecordStateHandler().attachDeviceOperator(decorator)
    }

    /**
     * 同步Channel的电话状态
     */
    private fun getRecordPhoneState() = launch(Dispatchers.Main) {
        checkIsSS2Device {
            recordStateHandler.queryPhoneState()
        }
    }

    /**
     * 仅当绑定设备为SS2机型时才执行action
     */
    private fun checkIsSS2Device(action: suspend () -> Unit) {
        val isO97Code = DeviceCodeChecker.isO97Code(getBondDevice()?.model)
        Timber.w("checkIsSS2Device:${isO97Code} ${getBondDevice()?.model}")
        // For any other model the action is dropped, and only the log above records it.
        if (isO97Code) {
            launch {
                action.invoke()
            }
        }
    }

    private fun getBondDevice(): BondDevice? = BlueDeviceDbHelper.getDefaultBondDevice()

    private fun checkNotice() = viewModelScope.launch {
        val spKey = RecordingHelper.getNoticeDialogKey()
        // A missing key reads as true, so the notice shows until false is stored under that key.
        val isShowNotice = MMKVUtils.getBoolean(spKey, true)
        updateState(mState.value.copy(isShowNotice = isShowNotice))
    }

    private fun showNotice(
        oldState: HomeRecordUiState,
        isShow: Boolean
    ) =  viewModelScope.launch{
        updateState(oldState.copy(isShowNotice = isShow))
    }

    private fun showRecordBar(
        isShow: Boolean,
        recordType: RecordingState
    ) = viewModelScope.launch{
        Timber.d("showRecordBar isShow:${isShow}")
        val oldState = mState.value
        // isEnabled is always the inverse of isShow: showing the bar disables and hiding it
        // enables.
        updateState(oldState.copy(
            isShowRecordBar = isShow,
            isEnabled = !isShow,
            recordingState = recordType))
    }

    private fun syncEnabled(enabled: Boolean) = launch{
        Timber.d("syncEnabled:${enabled}")
        updateState(mState.value.copy(isEnabled = enabled))
    }

    private fun showEndDialog(showValue:Boolean) = viewModelScope.launch{
        updateState(mState.value.copy(isShowEndDialog = showValue))
    }

    private fun cmdRecordToEnd() = viewModelScope.launch {
        // 判断BLE连接状态
        if (!isDeviceConnected()) {
            // 提示用户设备断开连接
            launchToast(context = LibBaseApplication.instance, RES.StringIds.ssDeviceNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }

        // The code treats -1 as nothing to end and returns with a log only, without a toast.
        val recordType = mState.value.recordingState.value
        if (recordType == -1) {
            Timber.d("recordType value is -1")
            return@launch
        }
        // Header layout is [0x00, type, 0x01]; the start command differs only by 0x01 in the first
        // byte. toByte keeps the low 8 bits, so type 258 would be sent as 2.
        val bytes = ByteArray(3)
        bytes[0] = 0x00.toByte()
        bytes[1] = recordType.toByte()
        bytes[2] = 0x01.toByte()

        // The bytes from RecordingHelper.intToTwoBytes are appended after the three header bytes.
        val cmdRecordToEnd = bytes + RecordingHelper.intToTwoBytes()

        val responseResult = decorator.sendCommandAwait<SetCommonInfoResponse>(
            command = BleCommand(SetRecordStartOrEnd(cmdRecordToEnd))
        )
        val errCode = responseResult?.codeOrNull
        val errMsg = responseResult?.messageOrNull
        val response = responseResult?.dataOrNull
        // All three checks must pass: a non-null result whose isSuccess() is true, non-null data,
        // and data.isSuccess. A null result at any level counts as failure.
        if (responseResult?.isSuccess() == true && response != null && response.isSuccess) {
            Timber.d("cmdRecordToEnd Success")
        } else {
            launchToast(context = LibBaseApplication.instance, RES.StringIds.configFailed)
            Timber.d("cmdRecordToEnd Failed errCode:$errCode errMsg:$errMsg")
        }
    }


    private fun cmdRecStart(recordType: Int) = viewModelScope.launch {
        // 判断BLE连接状态
        if (!isDeviceConnected()) {
            // 提示用户设备断开连接
            launchToast(context = LibBaseApplication.instance, RES.StringIds.ssDeviceNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }

        // Loading is turned on before sending; in this method it is turned off again only on the
        // failure path.
        updateState(mState.value.copy(isLoading = true))
        val bytes = ByteArray(3)
        bytes[0] = 0x01.toByte()
        bytes[1] = recordType.toByte()
        bytes[2] = 0x01.toByte()

        val cmdRecStart = bytes + RecordingHelper.intToTwoBytes()

        val responseResult = decorator.sendCommandAwait<SetCommonInfoResponse>(
            command = BleCommand(SetRecordStartOrEnd(cmdRecStart))
        )

        val errCode = responseResult?.codeOrNull
        val errMsg = responseResult?.messageOrNull
        val response = responseResult?.dataOrNull
        if (responseResult?.isSuccess() == true && response != null && response.isSuccess) {
            Timber.d("cmdRecStart Success")
        } else {
            // Clears the loading flag set above so the UI is not left loading after a failed or
            // missing response.
            updateState(mState.value.copy(isLoading = false))
            launchToast(context = LibBaseApplication.instance, RES.StringIds.configFailed)
            Timber.d("cmdRecStart Failed errCode:$errCode errMsg:$errMsg")
        }
    }

    /**
     * 判断设备是否已连接
     */
    fun isDeviceConnected(): Boolean {
        // Both commands call this first, so reaching either one builds decorator if it does not
        // exist yet.
        return decorator.isConnected()
    }
}
