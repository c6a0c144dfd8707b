/*
 * Keeps a bonded Bluetooth device's fast-dial setting (enabled flag and number) in sync with the
 * screen's state. On creation it reads the setting from the device and stores the number twice: as
 * the editable number and as originNumber, the last value read. reduce sends each UI event to a
 * coroutine that copies the current state with one field changed. SetNumber writes the enabled
 * flag and one of the two numbers back to the device. It then shows a toast or records a
 * statistic, and runs the event's callback only when the device confirms.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.fastdial

import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.tools.StatisticTracker
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetFastDial
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetFastDial
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.bluetooth.transmister.CommandResult
import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class FastDialViewModel :
    BaseMVIViewModel<FastDialUiState, FastDialEffect, FastDialUiEvent>() {

    //判断蓝牙是否已经连接
    private val isConnected
        get() = decorator.isConnected()

    //设备操作对象
    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        // Built on first access from the default bonded device. It is declared above init, so the
        // delegate already exists when init's read uses it.
        DeviceOperatorFactory
            .createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    init {
        // Fills both number and originNumber from the device, so later edits change only number.
        readCommonInfo()
    }

    // 处理 ShowKeyboard Event
    private fun updateShowKeyboard(showKeyboard: Boolean) = viewModelScope.launch {
        updateState(mState.value.copy(showKeyboard = showKeyboard))
    }

    // 处理 CanUse Event
    private fun updateCanUse(isCanUse: Boolean) = viewModelScope.launch {
        updateState(mState.value.copy(isCanUse = isCanUse))
        // The second write copies the state as it is then, so other fields changed during the 500
        // ms delay are kept and only isCanUse is written again.
        if (!isConnected){//未连接时延迟后再更新一次
            delay(500)
            updateState(mState.value.copy(isCanUse = isCanUse))
        }
    }

    // 处理 UpdateNumber Event
    private fun updateNumber(num: String) = viewModelScope.launch {
        updateState(mState.value.copy(number = num))
    }

    // 处理 OriginNumber Event
    private fun updateOriginNumber(originNumber: String) = viewModelScope.launch {
        updateState(mState.value.copy(originNumber = originNumber))
    }

    // 处理 SetNumber Event
    private fun sendSetCommand(oldState: FastDialUiState, event: FastDialUiEvent.SetNumber) = viewModelScope.launch {
        if (!decorator.isConnected()) {
            LibBaseApplication.instance.launchToast(R.string.ssDeviceNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }

        // With isOriginNumber set, the number last read from the device is resent and any unsaved
        // edit in number is ignored.
        val number = if (event.isOriginNumber) {
            oldState.originNumber.orEmpty()
        } else {
            oldState.number.orEmpty()
        }
        // A null isCanUse is sent as disabled.
        val canUse = oldState.isCanUse ?: false

        Timber.d("set number:${number} size ${number.length}")
        // An empty number sends no command and only records the statistic with the current flag.
        if(number.isEmpty()){
            StatisticTracker.toggleStatistic("speed_dial ",canUse)
            return@launch
        }

        val result: CommandResult<*>? = decorator.sendCommandAwait<SetCommonInfoResponse>(
            BleCommand(
                SetFastDial(
                    isOpen = canUse,
                    fastNumber = number
                )
            )
        )

        // Success needs both a successful transport result and the response's own isSuccess. A
        // null result or null data counts as failure.
        if (result?.isSuccess() == true && (result.dataOrNull as SetCommonInfoResponse?)?.isSuccess == true) {
            Timber.d("SetCommonInfo Success")

            // On success, the origin-number path only records the statistic, while an edited
            // number shows a toast. The callback runs only on this branch.
            if (event.isOriginNumber){
                StatisticTracker.toggleStatistic("speed_dial ",canUse)
            }else{
                LibBaseApplication.instance.launchToast(R.string.configSuccess)
            }
            event.action.invoke()
        } else {
            LibBaseApplication.instance.launchToast(R.string.configFailed)
            val errCode = result?.codeOrNull
            val errMsg = result?.messageOrNull
            Timber.d("SetCommonInfo Failed errCode:${errCode} errMsg:${errMsg}")
        }

    }

    // 读取命令
    private fun readCommonInfo() = viewModelScope.launch {
        val result: CommandResult<*>? = decorator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetFastDial))

        val ss = result?.dataOrNull

        if (result?.isSuccess() == true && ss != null) {
            (ss as GetCommonInfoResponse).let {
                // Each update launches its own coroutine that copies the latest state, so the
                // three fields are set one after another rather than at once.
                updateCanUse(it.quickDialEnabled)
                updateNumber(it.quickDialNumber)
                updateOriginNumber(it.quickDialNumber)
            }
        } else {
            val errCode = result?.codeOrNull
            val errMsg = result?.messageOrNull
            Timber.d("onResponseFailed errCode:${errCode} errMsg:${errMsg}")
        }
    }

    // 创建初始状态
    override fun createInitialState(): FastDialUiState = FastDialUiState()

    // reduce 方法
    override fun reduce(oldState: FastDialUiState, event: FastDialUiEvent) {
        // Each branch launches a coroutine and returns at once. SetNumber receives the oldState
        // snapshot, so the number sent is the one present when the event was reduced.
        when (event) {
            is FastDialUiEvent.ShowKeyboard -> updateShowKeyboard(event.showKeyboard)

            is FastDialUiEvent.CanUse -> updateCanUse(event.isCanUse)

            is FastDialUiEvent.UpdateNumber -> updateNumber(event.num)

            is FastDialUiEvent.SetNumber -> sendSetCommand(oldState, event)
        }
    }
}
