/*
 * Manages one SSS Bluetooth device and publishes its connection state through a lazily created
 * live-data holder. A single BLE client reports back to this operator and is shared by the
 * reconnect and connect handlers. reConnect and bindDevice follow the same path: they publish
 * Connecting, start an attempt, then publish ChannelSuccess or Disconnected before calling the
 * caller's matching callback. A state already at ChannelSuccess skips the attempt and reports
 * success at once. release stops scanning, reconnecting and connecting, then disconnects.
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
import bluetooth.scan.strategy.SSSAllStrategy
import timber.log.Timber

class SSSDebugHelperDeviceDecorator : BaseDeviceOperator<SSstateLiveData>() {

    private val tag = "SSSDebug"

    /**
     * The client is built with this operator as its callback, and both handlers below wrap this
     * same client, so every attempt acts on one BLE link.
     */
    override val bleMaster: IBleMaster = SSSBleClient().setCallback(this)

    /**
     * Created on first read of stateHolder, so each read returns the same holder instance.
     */
    private val liveDataLazy = lazy { SSstateLiveData() }

    private val deviceScanHelperLazy = lazy { DeviceScanHelper() }

    private val reconnectHandlerLazy = lazy { ReconnectHandler(bleMaster) }

    private val bleConnectHandlerLazy = lazy { BleConnectHandler(bleMaster) }

    private val bleConnectHandler by bleConnectHandlerLazy

    private val deviceScanHelper by deviceScanHelperLazy

    private val reconnectHandler by reconnectHandlerLazy

    override val deviceTag: String get() = tag

    override val stateHolder: SSstateLiveData
        get() = liveDataLazy.value

    override fun reConnect(bondDevice: BondDevice, onSuccess: () -> Unit, onFailed: () -> Unit) {
        // Read before the checks so the log line and the ChannelSuccess shortcut both see the
        // state as it was on entry.
        val currentState = stateHolder.value?.deviceState
        Timber.d("reConnectBle 重连${deviceTag}开始 %s currentState %s", bondDevice, currentState)
        // When bleMaster.isConnected2() is false this returns at once, with no state change and
        // neither callback called.
        if (!bleMaster.isConnected2()) {
            return
        }

        // An established channel counts as success, so onSuccess fires at once and no state is
        // published.
        if (currentState is DeviceState.ChannelSuccess) {
            onSuccess()
            return
        }

        // Connecting is published before the attempt starts; each outcome callback then replaces
        // it with ChannelSuccess or Disconnected before notifying the caller.
        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))
        // The scan helper is narrowed to the bonded device's MAC through the strategy before it is
        // passed to the reconnect handler.
        reconnectHandler.reConnectDevice(deviceScanHelper.setStrategy(SSSAllStrategy(bondDevice.mac)),
            false, {
                Timber.d("${deviceTag}重连成功")
                stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
                onSuccess()
            }, {
                Timber.d("${deviceTag}重连失败")
                stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
                onFailed()
            })
    }

    override fun bindDevice(deviceInfo: DeviceInfo, onSuccess: () -> Unit, onFailed: () -> Unit) {
        val currentState = stateHolder.value?.deviceState
        Timber.d("bindDevice 绑定${deviceTag}开始 %s currentState %s", deviceInfo, currentState)
        if (!bleMaster.isConnected2()) {
            return
        }

        if (currentState is DeviceState.ChannelSuccess) {
            onSuccess()
            return
        }

        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))
        // A running scan and any pending reconnect are stopped first so they do not compete with
        // the direct connect to deviceInfo.
        deviceScanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        bleConnectHandler.reConnectDevice(deviceInfo, false,
            {
                Timber.tag(deviceTag).d("绑定${deviceTag}成功")
                stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
                onSuccess()
            }, {
                Timber.tag(deviceTag).d("${deviceTag}绑定失败")
                stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
                onFailed()
            })
    }

    /**
     * Each stop call goes through a by-delegate, so a helper that was never used is created here
     * before it is stopped; the link is dropped last.
     */
    override fun release() {
        deviceScanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        bleConnectHandler.cancelReConnect()
        disConnect()
    }
}
