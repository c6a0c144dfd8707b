/*
 * Holds the priority-connection screen's device list and sends the device's connection-priority
 * setting. dispatch is the entry point: LoadData replaces the list, and ChangeSelected runs the
 * command flow. That flow checks the link, marks the chosen entry as top priority in place,
 * republishes the list, and then awaits the device's reply. On success it runs the caller's
 * callback, and on failure it puts the old flags back.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.devicemanger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetDeviceConnection
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicemanger.DeviceData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import device.commoninfo.SetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.launch
import timber.log.Timber

class PriorityConnectionViewModel : BaseViewModel() {

    companion object {
        private const val TAG: String = "PriorityConnectionViewModel"
    }

    /**
     * Sole mutable holder of screen state, exposed read-only through state below.
     */
    private val mutableState = MutableLiveData(PriorityConnectionState())

    /**
     * Resolved on first use from the default bond device at that moment, and reused for the view
     * model's lifetime.
     */
    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    /**
     * 判断当前设备连接状态
     */
    private fun isDeviceConnected(): Boolean {
        // 判断当前设备连接状态
        return decorator.isConnected()
    }

    val state: LiveData<PriorityConnectionState> = mutableState.asLiveData()

    /**
     * 发送设置优先级命令
     * 检查设备连接状态，未连接已提示用户检查蓝牙状态
     * @param device 设备数据
     * @param action 设置成功后执行的回调
     */
    private fun sendCommonInfoCommand(device: DeviceData, action: () -> Unit) = viewModelScope.launch {
        // Returns before any flag is touched, so a disconnected device leaves the list unchanged.
        if (!isDeviceConnected()) {
            launchToast(LibBaseApplication.instance, R.string.ssDeviceNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }

        // 发送设置优先级命令的逻辑
        val deviceList: List<DeviceData> = mutableState.value?.deviceList ?: listOf()
        // Snapshot of the flags taken before mutation, index-aligned with deviceList and used to
        // roll back on failure.
        val previousPriority = deviceList.map { it.priorityMax }
        // Exactly the entries whose address equals the chosen one become top priority.
        deviceList.forEach {
            // Items are mutated in place, so the same objects already held in the current state
            // change too.
            it.priorityMax = it.mac.contentEquals(device.mac)
        }

        // 触发 LiveData 推送
        mutableState.updateValue {
            // Publishing an empty list first makes the next value differ from the current one,
            // even though the items themselves were mutated rather than replaced.
            it.copy(deviceList = listOf())
        }

        mutableState.updateValue {
            it.copy(deviceList = deviceList)
        }

        // The automatic entry is recognised by its display name matching the localized label. For
        // example, a matching name gives type 4, and any other entry gives type 3 with its own
        // address.
        val isAuto = device.phoneName == LibBaseApplication.instance.getString(R.string.ssPriorityAuto)
        // 4: 自动连接，3: 指定设备连接
        val codeExecutingType = if (isAuto) 4 else 3
        val mac = device.mac

        // Suspends until the device replies; a null result counts as failure below.
        val result = decorator.sendCommandAwait<SetCommonInfoResponse>(
            BleCommand(SetDeviceConnection(codeExecutingType, mac))
        )

        val response: SetCommonInfoResponse? = result?.dataOrNull
        // The callback runs only when both the send and the device's response succeed; on failure
        // the list above is restored to its previous priorities.
        if (result?.isSuccess() == true && response != null && response.isSuccess) {
            action()
            Timber.tag(TAG).d("SetCommonInfo Success")
        } else {
            Timber.tag(TAG).d("SetCommonInfo Failed errCode:${result?.codeOrNull} errMsg:${result?.messageOrNull}")
            // Restores by index into the same local list, so it depends on that list keeping its
            // size since the snapshot.
            deviceList.forEachIndexed { index, item -> item.priorityMax = previousPriority[index] }
            mutableState.updateValue {
                it.copy(deviceList = listOf())
            }
            mutableState.updateValue {
                it.copy(deviceList = deviceList)
            }
        }

    }

    /**
     * Replaces the list wholesale without sending any command.
     */
    private fun syncDeviceListState(list: List<DeviceData>) = viewModelScope.launch {
        mutableState.updateValue {
            it.copy(deviceList = list)
        }
    }

    fun dispatch(action: PriorityConnectionAction) {
        when (action) {
            is PriorityConnectionAction.LoadData -> {
                syncDeviceListState(action.list)
            }

            is PriorityConnectionAction.ChangeSelected -> {
                // Each selection launches its own coroutine; earlier ones are not cancelled.
                sendCommonInfoCommand(action.item, action.action)
            }
        }
    }
}
