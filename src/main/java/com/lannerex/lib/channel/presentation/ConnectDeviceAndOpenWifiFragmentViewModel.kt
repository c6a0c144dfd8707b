/*
 * Checks the Bluetooth device link and asks the device to open a Wi-Fi access point. Each device
 * call goes through the decorator looked up fresh from DeviceDecoratorFactory, so with none set
 * the calls do nothing or report not connected. A successful create-AP reply reaches the handler
 * in commandCallback on the main thread, and saveWifiData can then store it as JSON on the bond
 * device.
 */
package com.lannerex.lib.channel.presentation

import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.google.gson.Gson
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendCreateWifiAP
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import wifi2.WifiApInfo
import wifi2.toWifiApData

class ConnectDeviceAndOpenWifiFragmentViewModel(
    private val appEnvironment: DeviceInfo2,
) : BaseViewModelEx() {

    companion object {
        const val TIMEOUT_MS = 30000L
    }

    private val commandCallback = LifecycleCallback<(WifiApInfo) -> Unit>()

    /**
     * Re-read on every access, so two uses in one method may see different decorators.
     */
    private val svDecorator: SVDeviceDecorator? get() = DeviceDecoratorFactory.getCurrentDecorator()

    /**
     * When the network is up, the decorator runs the query and is handed action; offline, action
     * runs at once. If the network is up but there is no decorator, action never runs.
     */
    private fun queryBindDevice(action: () -> Unit = {}) {
        if (appEnvironment.isNetworkConnected()) {
            svDecorator?.queryMyDevices(action)
        } else {
            action()
        }
    }

    fun createWifi(): Job = viewModelScope.launch {
        val result = svDecorator?.sendCommandAwait<WifiApInfo>(BleCommand(SendCreateWifiAP))
        // result is null when there is no decorator; the handler fires only for a success that
        // carries data, and everything else is logged.
        if (result != null && result.isSuccess() && result.dataOrNull != null) {
            commandCallback.dispatchOnMainThread {
                this(result.dataOrNull!!)
            }
        } else {
            Timber.e("CreateWifiAP Command error errCode %s errMsg %s", result?.codeOrNull, result?.messageOrNull)
        }
    }

    fun getCommandCallback() = commandCallback

    fun saveWifiData(response: WifiApInfo) {
        // Nothing is saved unless the current model has a bond device with a deviceId.
        BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.deviceId?.also {
            BlueDeviceDbHelper.updateBondDevice(it) {
                it.wifiData = Gson().toJson(response.toWifiApData())
            }
        }
    }

    fun getLastStoreBondDevice(): BondDevice? = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()

    fun isReallyConnect() = svDecorator?.isConnected() ?: false

    fun reConnectLastDevice() {
        svDecorator?.reconnectLastDevice()
    }

    // 同步设备的链接状态.
    fun sycnDeviceConnectState(action: () -> Unit = {}) = viewModelScope.launch {
        //1. 当前通道判断是否连接 false 时 ，步骤2.
        if (isReallyConnect()) {
            // When already connected, action is skipped, since it runs only through
            // queryBindDevice.
            return@launch
        }
        //2. svDecorator 判断绑定设备
        queryBindDevice(action)
    }
}
