/*
 * Manages one debug helper Bluetooth device through three operations: binding by a direct connect,
 * reconnecting to a bonded device by scanning for its MAC, and releasing it. Bind and reconnect
 * check conditions in the same order. They return early when isConnected2 is false. They report
 * success at once if the held state is already ChannelSuccess. Otherwise they publish Connecting,
 * then ChannelSuccess or Disconnected, through stateHolder. The scan helper and both connect
 * handlers are created lazily, and all of them use the same bleMaster.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import bluetooth.scan.strategy.SSAllStrategy
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.SsBleMaster
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceScanHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.BaseDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.BleConnectHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.ReconnectHandler
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import timber.log.Timber

/**
 * SS debug 助手设备的绑定、重连与释放处理
 */

class SSDebugHelperDeviceDecorator : BaseDeviceOperator<SSstateLiveData>() {
    private val tag = "SSDebug"
    override val deviceTag: String
        get() = tag

    /**
     * Created eagerly and registers this decorator as its callback, unlike the lazy handlers below
     * that wrap it.
     */
    override val bleMaster: IBleMaster = SsBleMaster().setCallback(this)

    override val stateHolder: SSstateLiveData by lazy {
        SSstateLiveData()
    }

    private val deviceScanHelper by lazy {
        DeviceScanHelper()
    }
    private val reconnectHandler by lazy {
        ReconnectHandler(bleMaster)
    }

    private val bleConnectHandler by lazy {
        BleConnectHandler(bleMaster)
    }

    override fun reConnect(bondDevice: BondDevice, onSuccess: () -> Unit, onFailed: () -> Unit) {
        // Read once before the checks; a null value is treated the same as any state other than
        // ChannelSuccess.
        val status = stateHolder.value?.deviceState
        Timber.d("reConnectBle 重连${deviceTag}开始 %s currentState %s", bondDevice, status)
        //前提条件(蓝牙未连接)
    if (!bleMaster.isConnected2()) {
            // Returns without invoking onSuccess or onFailed, so the caller receives no callback
            // in this case.
            return
        }
        //通道层已判断为成功，那判定为当前状态成功
        if (status is DeviceState.ChannelSuccess) {
            onSuccess.invoke()
            return
        }
        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))
        // setStrategy points the shared scan helper at the bonded MAC before the reconnect handler
        // uses it.
        reconnectHandler.reConnectDevice(deviceScanHelper.setStrategy(SSAllStrategy(bondDevice.mac)),
            onSuccess = {
                Timber.d("${deviceTag}重连成功")
                stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
                onSuccess.invoke()
            },
            onFailed = {
                Timber.d("${deviceTag}重连失败")
                stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
                onFailed.invoke()
            }
        )
    }

    override fun bindDevice(deviceInfo: DeviceInfo, onSuccess: () -> Unit, onFailed: () -> Unit) {

        val state = stateHolder.value?.deviceState
        Timber.d("bindDevice 绑定${deviceTag}开始 %s currentState %s", deviceInfo, state)
        if (!bleMaster.isConnected2()) {
            return
        }
        //通道层已判断为成功，那判定为当前状态成功
        if (state is DeviceState.ChannelSuccess) {
            onSuccess.invoke()
            return
        }
        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))
        //停止扫描
        deviceScanHelper.stopScan3()
        //强制停止重连
        reconnectHandler.cancelReconnect()
        // Runs only after scanning and any pending reconnect are stopped, so this attempt is the
        // only one driving bleMaster; its callbacks update state the same way reConnect does.
        bleConnectHandler.reConnectDevice(deviceInfo, false,{
            Timber.tag(deviceTag).d("绑定${deviceTag}成功")
            stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
            onSuccess.invoke()
        },{
            Timber.tag(deviceTag).d("${deviceTag}绑定失败")
            stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
            onFailed.invoke()
        })
    }

    /**
     * Cancels scanning and both handlers before disConnect, so nothing is still pending when the
     * link is dropped.
     */
    override fun release() {
        deviceScanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        bleConnectHandler.cancelReConnect()
        disConnect()
    }
}
