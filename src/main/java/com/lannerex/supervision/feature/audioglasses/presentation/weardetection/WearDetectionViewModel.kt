package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds
import com.lannerex.supervision.feature.audioglasses.presentation.tools.StatisticTracker
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetSAR
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetSensorCheckState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetWearDetection
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import device.commoninfo.SetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.launch
import timber.log.Timber
import wear.WearDetectionDependency

/**
 * Wear detection screen: the SAR switch, the sensitivity sheet and the calibration steps, each
 * sent to the bonded glasses through their operator.
 */
class WearDetectionViewModel(private val repository: WearDetectionDependency) : BaseViewModel() {

    private val _state = MutableLiveData(WearDetectionState())
    val state: LiveData<WearDetectionState> = _state.asLiveData()

    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    /** The sensitivities the app can name, by level; the sheet offers those the cloud lists for the model. */
    private val sensitivityItems = listOf(
        SelectItem.WearDetectionItem(StringIds.deviceWearSensitivityTitle1, false, StringIds.deviceWearSensitivityTitle1Des, 1),
        SelectItem.WearDetectionItem(StringIds.deviceWearSensitivityTitle2, false, StringIds.deviceWearSensitivityTitle2Des, 2),
    )

    fun isDeviceConnected(): Boolean = decorator.isConnected()

    /** SS2 glasses: they have no sensitivity setting and refuse settings during calls. */
    fun isSupportedModel(): Boolean =
        DeviceCodeChecker.isO97Code(BlueDeviceDbHelper.getDefaultBondDevice()?.model)

    fun dispatch(action: WearDetectionAction) {
        when (action) {
            is WearDetectionAction.CalibrationVisible -> _state.updateState {
                it.copy(calibrationVisible = action.isShow, calibrationState = if (action.isShow) it.calibrationState else CalibrationState.Idle)
            }
            is WearDetectionAction.SensitivityVisible -> _state.updateState { it.copy(sensitivityVisible = action.isShow) }
            is WearDetectionAction.SetWearDetection -> setSensitivity(action.item)
            is WearDetectionAction.SetWearDetection2 -> setSensitivity(action.item)
            is WearDetectionAction.SARIsOpen -> _state.updateState { it.copy(isOpenSAR = action.isOpen) }
            is WearDetectionAction.SARSwitch -> {
                // Turning off asks first; the dialog's confirm comes back as SARSwitch(false).
                if (!action.isOpen && _state.value?.isShowCloseDialog != true) {
                    _state.updateState { it.copy(isShowCloseDialog = true) }
                } else {
                    setSar(action.isOpen)
                }
            }
            is WearDetectionAction.SensitivityStart -> loadSensitivities()
            is WearDetectionAction.UpdateSensitivity -> _state.updateState {
                it.copy(sensitivity = action.value, wearResId = sensitivityItems.firstOrNull { item -> item.value == action.value }?.name, wearDetectionList = listFor(action.value))
            }
            is WearDetectionAction.ShowCloseDialog -> _state.updateState { it.copy(isShowCloseDialog = action.isShow) }
            is WearDetectionAction.CalibrationStart -> calibrate()
            is WearDetectionAction.SetCalibrationState -> _state.updateState { it.copy(calibrationState = action.state) }
            is WearDetectionAction.ShowCalibration -> {
                if (isDeviceConnected()) {
                    _state.updateState { it.copy(calibrationVisible = true, calibrationState = CalibrationState.Idle) }
                } else {
                    LibBaseApplication.instance.launchToast(StringIds.ssDeviceNotConnected)
                }
            }
            is WearDetectionAction.ProductStatus -> when (_state.value?.calibrationState) {
                CalibrationState.Idle -> dispatch(WearDetectionAction.SetCalibrationState(CalibrationState.OpenAwait))
                CalibrationState.OpenInstruction -> dispatch(WearDetectionAction.SetCalibrationState(CalibrationState.OpenAwait))
                CalibrationState.OpenAwait, CalibrationState.Failed -> calibrate()
                CalibrationState.Success -> dispatch(WearDetectionAction.CalibrationVisible(false))
                else -> {}
            }
            is WearDetectionAction.CalibrationClose -> {
                if (_state.value?.calibrationState == CalibrationState.Calibrating) {
                    viewModelScope.launch { decorator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(strategy = SetSensorCheckState(false))) }
                }
                dispatch(WearDetectionAction.CalibrationVisible(false))
            }
            is WearDetectionAction.StatementClick -> dispatch(WearDetectionAction.SetCalibrationState(CalibrationState.OpenInstruction))
            is WearDetectionAction.Finish -> _state.updateState { it.copy(calibrationVisible = false, sensitivityVisible = false, isShowCloseDialog = false) }
        }
    }

    /** The levels the cloud lists for the bonded model, in its order. */
    private var levels: List<Int> = emptyList()

    private fun listFor(sensitivity: Int?) =
        levels.mapNotNull { level -> sensitivityItems.firstOrNull { it.value == level } }.map { it.copy(isSelected = it.value == sensitivity) }

    private fun loadSensitivities() = viewModelScope.launch {
        val model = BlueDeviceDbHelper.getDefaultBondDevice()?.model.orEmpty()
        repository.getSensitivities(mapOf("model" to model)).collect { result ->
            if (result.isSuccess()) {
                levels = result.data.orEmpty().map { it.level }
                _state.updateState { it.copy(wearDetectionList = listFor(it.sensitivity)) }
            } else if (!result.isLoading()) {
                Timber.d("wear detection sensitivities of %s failed", model)
            }
        }
    }

    private fun setSensitivity(item: SelectItem.WearDetectionItem) = viewModelScope.launch {
        _state.updateState { it.copy(sensitivityVisible = false, showLoading = true) }
        val ok = send(SetWearDetection(item.value))
        _state.updateState {
            if (ok) it.copy(showLoading = false, sensitivity = item.value, wearResId = item.name, wearDetectionList = listFor(item.value))
            else it.copy(showLoading = false)
        }
        if (!ok) LibBaseApplication.instance.launchToast(StringIds.configFailed)
    }

    private fun setSar(isOpen: Boolean) = viewModelScope.launch {
        _state.updateState { it.copy(isShowCloseDialog = false, showLoading = true) }
        val ok = send(SetSAR(isOpen))
        _state.updateState { it.copy(showLoading = false, isOpenSAR = if (ok) isOpen else it.isOpenSAR) }
        if (ok) StatisticTracker.toggleStatistic("wear_detection", isOpen)
        else LibBaseApplication.instance.launchToast(StringIds.configFailed)
    }

    private fun calibrate() = viewModelScope.launch {
        _state.updateState { it.copy(calibrationState = CalibrationState.Calibrating) }
        val ok = send(SetSensorCheckState(true))
        _state.updateState { it.copy(calibrationState = if (ok) CalibrationState.Success else CalibrationState.Failed) }
    }

    private suspend fun send(strategy: com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo): Boolean {
        if (!isDeviceConnected()) {
            LibBaseApplication.instance.launchToast(StringIds.ssDeviceNotConnected)
            return false
        }
        val result = decorator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(strategy = strategy))
        Timber.d("wear detection %s -> %s", strategy, result?.codeOrNull)
        return result?.isSuccess() == true && result.dataOrNull?.isSuccess == true
    }
}
