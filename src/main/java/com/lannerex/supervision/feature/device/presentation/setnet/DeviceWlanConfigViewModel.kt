/*
 * Reads and writes the Wi-Fi configuration of the currently connected device by sending commands
 * through the decorator from DeviceDecoratorFactory, and publishes the replies as LiveData.
 * readWlanConfig turns a WifiInfo2 reply into a ReadWlanConfigResult with the ssid, open and
 * hidden values. wlanConfig sends the ssid, password and open flag, then maps the reply to a
 * WlanConfigResult. Both run in viewModelScope and post their values. A failed read only logs, so
 * the previous value stays in place.
 */
package com.lannerex.supervision.feature.device.presentation.setnet

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.commands.setnet.WlanConfigResult
import com.lannerex.lib.channel.data.model.ReadWlanConfigResult
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendReadWlanConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendWlanConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import app.ble.command.BleCommand
import ble.flag.FlagResponse
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.launch
import timber.log.Timber
import wifi.WifiInfo2

@DelicateCoroutinesApi
class DeviceWlanConfigViewModel : BaseViewModel() {

    private var wlanConfigResultData = MutableLiveData<WlanConfigResult>()

    val wlanConfigResult: LiveData<WlanConfigResult> = wlanConfigResultData

    /**
     * No source is ever added to it, so it acts as a plain mutable holder that only readWlanConfig
     * posts to.
     */
    private var readWlanConfigData = MediatorLiveData<ReadWlanConfigResult>()

    val readWlanConfigResult: LiveData<ReadWlanConfigResult> = readWlanConfigData


    private val svDecorator: SVDeviceDecorator?
        get() = DeviceDecoratorFactory.getCurrentDecorator()


    fun isReallyConnect(): Boolean  = (svDecorator?.isConnected() == true)


    /**
     * The caller passes the context in, so the view model keeps no reference to it.
     */
    fun getCurrentSsid(context: Context): String = ConnectUtil.getCurrentSsid(context)


    /**
     * 发送读取配网信息命令, 直接返回的数据
     */
    fun readWlanConfig() = viewModelScope.launch {
        val command = BleCommand(SendReadWlanConfig)
        val res = svDecorator?.sendCommandAwait<WifiInfo2>(command)
        // If there is no current decorator, res is null and so is the data. That sends the call to
        // the logging branch.
        val data: WifiInfo2? = res?.dataOrNull as WifiInfo2?
        if (res?.isSuccess() == true && data != null) {
            readWlanConfigData.postValue(ReadWlanConfigResult(data.ssid, data.open, data.hidden))
        } else {
            Timber.e("ReadWlanConfig Command errCode %s errMsg %s", res?.codeOrNull, res?.messageOrNull)
        }
    }


    /**
     * 配网
     */
    fun wlanConfig(ssid: String, password: String, isOpen: Boolean = true)= viewModelScope.launch {
        val command = BleCommand(SendWlanConfig(isOpen, ssid, password))
        val res = svDecorator?.sendCommandAwait<FlagResponse>(command)
            Timber.d("配网 命令 返回 data%s", res)
        val result = when{
            // The error branch is checked before success. A missing code falls back to 0 and a
            // missing message to an empty string.
            res?.isError() == true -> WlanConfigResult.Failed(res.codeOrNull?:0, res.messageOrNull?: "")
            res?.isSuccess() == true -> {
                // A successful reply with flag17 set (the glasses took the network) is reported as
                // Cancelled, which the page shows as success; any other flag as Success, its failure.
                if ((res.dataOrNull as FlagResponse?)?.flag17 == true) WlanConfigResult.Cancelled
                else WlanConfigResult.Success
            }
            else ->  WlanConfigResult.Success
        }

        // Because postValue is used, observers see only the latest result if several calls finish
        // before the main thread dispatches.
        wlanConfigResultData.postValue(result)
    }
}
