/*
 * Manages one Bluetooth device for the "SSSFqc" channel: it binds new devices, reconnects bonded
 * ones and releases the link, publishing each step to a shared state holder. bindDevice and
 * reConnect both write Connecting first and then ChannelSuccess or Disconnected from their
 * callbacks. reConnect scans by MAC through ReconnectHandler, while bindDevice first stops any
 * scan and pending reconnect and then connects through BleConnectHandler. All helpers wrap the
 * same bleMaster, whose callbacks come back to this decorator.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.SSSBleClient
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceScanHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.BaseDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.BleConnectHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.ReconnectHandler
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import bluetooth.scan.strategy.SSSUnBondStrategy
import timber.log.Timber

class SSSFqcDeviceDecorator : BaseDeviceOperator<SSstateLiveData>() {

    private val channelName = "SSSFqc"
    /**
     * The same client instance is handed to both handlers below, so reconnects, binds and release
     * all act on one connection.
     */
    override val bleMaster: IBleMaster = SSSBleClient().setCallback(this)

    /**
     * Created lazily on first access; stateHolder always returns this single instance, so every
     * state update goes to the same observers.
     */
    private val liveData by lazy {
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


    override val stateHolder: SSstateLiveData
        get() = liveData

    override fun reConnect(
        bondDevice: BondDevice,
        onSuccess: Function0<Unit>,
        onFailed: Function0<Unit>
    ) {
        // The state is read before any work, so a device already in ChannelSuccess reports success
        // at once without a new connection attempt.
        val currentState = stateHolder.value?.deviceState
        Timber.d("reConnectBle 重连${deviceTag}开始 %s currentState %s", bondDevice, currentState)
        // When isConnected2 returns false, the method returns straight away and neither onSuccess
        // nor onFailed is invoked.
        if (!bleMaster.isConnected2()) {
            return
        }
        if (currentState is DeviceState.ChannelSuccess){
            onSuccess.invoke()
            return
        }
        // Connecting is published before the reconnect starts; the callbacks below then replace it
        // with ChannelSuccess or Disconnected.
        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))
        // The scan helper is given an SSSUnBondStrategy built from the bonded device's MAC and is
        // then passed in for the reconnect attempt.
        reconnectHandler.reConnectDevice(
            deviceScanHelper.setStrategy(SSSUnBondStrategy(bondDevice.mac)),
            false,
            onSuccess = {
                Timber.d("${deviceTag}重连成功")
                stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
                onSuccess.invoke()
            },
            onFailed = {
                Timber.d("${deviceTag}重连失败")
                stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
                onFailed.invoke()
            })
    }

    override fun bindDevice(
        deviceInfo: DeviceInfo,
        onSuccess: Function0<Unit>,
        onFailed: Function0<Unit>
    ) {
        val currentState = stateHolder.value?.deviceState
        Timber.d("bindDevice 绑定${deviceTag}开始 %s currentState %s", deviceInfo, currentState)

        if (!bleMaster.isConnected2()) {
            return
        }
        if (currentState is DeviceState.ChannelSuccess){
            onSuccess.invoke()
            return
        }
        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))
        // Any scan or reconnect started by reConnect is stopped before binding, so it does not run
        // alongside the connection to deviceInfo.
        deviceScanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        bleConnectHandler.reConnectDevice(
            deviceInfo,
            false,
            onSuccess = {
                Timber.tag(deviceTag).d("绑定${deviceTag}成功")
                stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
                onSuccess.invoke()
            },
            onFailed = {
                Timber.tag(deviceTag).d("${deviceTag}绑定失败")
                stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
                onFailed.invoke()
            })
    }

    /**
     * Stops scanning and cancels both handlers before disConnect, so no pending attempt is left
     * running after the link is released.
     */
    override fun release() {
        deviceScanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        bleConnectHandler.cancelReConnect()
        disConnect()

    }
    /**
     * Used as the log tag and log text in the methods above.
     */
    override val deviceTag: String get() = channelName
}
