/*
 * Turns on a Wi-Fi hotspot on the bonded wearable and reports the result to the UI through
 * lifecycle-aware callbacks. A device operator is built lazily from the default bond device stored
 * in the database, and the Wi-Fi config handler is bound lazily to that same operator. createWifi
 * checks the connection, asks the handler to enable the AP, and turns the returned code into
 * exactly one callback, dispatched on the main thread. onCleared releases the handler's operator
 * before base cleanup.
 */
package com.lannerex.lib.channel.presentation

import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.wear.protobuf.nano.SystemProtos
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * @Description: 连接wifi ap
 */
class ConnectMiWearAPViewModel(private val appEnvironment: DeviceInfo2) : BaseViewModelEx() {

    /**
     * Created on first access from whatever default bond device the database returns at that
     * moment, then reused for the life of this ViewModel.
     */
    private val decorator: IDeviceOperator<O95StateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(loadLastBondDevice())
    }

    /**
     * Uses the same operator instance as decorator, so connection checks and the AP request go to
     * one device.
     */
    private val wifiConfigHandler: MiWearWiFiConfigHandler by lazy {
        MiWearWiFiConfigHandler()
            .setOperator(getDeviceOperator())
    }

    private fun loadLastBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    private fun getDeviceOperator(): IDeviceOperator<O95StateLiveData> = decorator
    private fun getWifiHandler(): MiWearWiFiConfigHandler = wifiConfigHandler

    //启动设备热点，创建成功
    // code == 0 启动成功
    // code 2 设备处于低电量使用
    // code 3 设备处于高温情况
    // code 4 设备处于录像中
    fun createWifi() = viewModelScope.launch {
        // When there is no connection, connectStateCallback receives false and no AP request is
        // sent.
        if (!getDeviceOperator().isConnected()) {
            connectStateCallback.dispatchOnMainThread {
                invoke(false)
            }
            Timber.tag("ConnectMiWearAP").d("createWifi 设备未连接")
            return@launch
        }
        val info = getWifiHandler().enableWiFiAP()
        // Codes are checked in the order 2, 3, 4, then 0. A code of 0 with a null wifiAp does not
        // count as success and falls through to the last branch.
        if (info != null && info.code == 2) {
            Timber.tag("ConnectMiWearAP").d("开启Wi-Fi 设备低电量")
            lowBatteryCallback.dispatchOnMainThread {
                invoke(2)
            }
        } else if (info != null && info.code == 3) {
            Timber.tag("ConnectMiWearAP").d("开启Wi-FiP 设备高温")
            highTempCallback.dispatchOnMainThread {
                invoke(3)
            }
        } else if (info != null && info.code == 4) {
            Timber.tag("ConnectMiWearAP").d("开启Wi-Fi 设备录像中")
            recordingCallback.dispatchOnMainThread {
                invoke(4)
            }
        } else if (info != null && info.wifiAp != null && info.code == 0) {
            wifiApCallback.dispatchOnMainThread {
                invoke(info.wifiAp)
            }
            Timber.tag("ConnectMiWearAP").d("开启Wi-Fi成功")
        } else {
            Timber.tag("ConnectMiWearAP").d("开启Wi-Fi失败")
            connectStateCallback.dispatchOnMainThread {
                invoke(true)
            }
        }
    }

    /**
     * Each callback is invoked only from createWifi. For a connected device, every call of
     * createWifi fires exactly one of these five callbacks.
     */
    val connectStateCallback =
        LifecycleCallback<(isConnected: Boolean) -> Unit>()
    val wifiApCallback =
        LifecycleCallback<(wifiAP: SystemProtos.WiFiAP) -> Unit>()
    val lowBatteryCallback =
        LifecycleCallback<(code: Int) -> Unit>()
    val highTempCallback =
        LifecycleCallback<(code: Int) -> Unit>()
    val recordingCallback =
        LifecycleCallback<(code: Int) -> Unit>()


    /**
     * Runs action only when the operator reports no connection. When connected, it returns without
     * calling action.
     */
    fun syncDeviceConnectState(action: () -> Unit = {}) = viewModelScope.launch {
        if (this@ConnectMiWearAPViewModel.isReallyConnect()) {
            return@launch
        }
        action.invoke()
    }

    fun getLastStoreBondDevice(): BondDevice? {
        return loadLastBondDevice()
    }

    fun isReallyConnect(): Boolean {
        return getDeviceOperator().isConnected()
    }

    /**
     * Lets the handler drop its operator before the base class clears the ViewModel.
     */
    override fun onCleared() {
        getWifiHandler().releaseOperator()
        super.onCleared()
    }

    fun reConnectLastDevice() {
        // A null bond device ends the call with an error log, so reConnect is never reached.
        if (loadLastBondDevice() == null) {
            Timber.tag("ConnectMiWearAP").e("reConnectLastDevice bondDevice is null")
            return
        }

        val operator = getDeviceOperator()
        // The bond device is loaded again here rather than reused from the check above. Both
        // outcomes are only logged.
        operator.reConnect(loadLastBondDevice()!!, {
            Timber.tag("ConnectMiWearAP").e("reConnectLastDevice reConnect Success")
        }, {
            Timber.tag("ConnectMiWearAP").e("reConnectLastDevice reConnect Failed")
        })

    }
}
