/*
 * Drives a BLE channel tagged SSFqc that supports reconnect only. reConnect uses the same guards
 * as SSDeviceDecorator: it returns when isConnected2 is false and reports success when the state
 * is already ChannelSuccess. Otherwise it publishes Connecting and scans with an SSUnBondStrategy
 * built from the bond's MAC. On success it publishes ChannelSuccess without fetching basic info;
 * on failure it publishes Disconnected. release stops the scan and the reconnect, then
 * disconnects.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.SsBleMaster
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceScanHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.BaseDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.ReconnectHandler
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import bluetooth.scan.strategy.SSUnBondStrategy
import timber.log.Timber

class SSFqcDeviceDecorator : BaseDeviceOperator<SSstateLiveData>() {

    private val channelName = "SSFqc"
    private val bleClient = SsBleMaster().setCallback(this)
    private val liveData by lazy { SSstateLiveData() }
    private val deviceScanHelper by lazy { DeviceScanHelper() }

    private val reconnectHandler by lazy {
        ReconnectHandler(
            bleMaster
        )
    }

    override val deviceTag: String get() = channelName

    override val stateHolder: SSstateLiveData get() = liveData

    override val bleMaster: IBleMaster get() = bleClient

    override fun reConnect(bondDevice: BondDevice, onSuccess: () -> Unit, onFailed: () -> Unit) {

        val currentState = stateHolder.value?.deviceState
        Timber.d("reConnectBle 重连${deviceTag}开始 %s currentState %s", bondDevice, currentState)

        // When isConnected2 is false, nothing is published, and neither callback runs.
        if (!bleMaster.isConnected2()) {
            return
        }

        if (currentState is DeviceState.ChannelSuccess) {
            onSuccess()
            return
        }

        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))

        // Despite the variable name, the strategy here is SSUnBondStrategy, not the bonded
        // strategy SSDeviceDecorator uses.
        val bondedStrategy = SSUnBondStrategy(macId = bondDevice.mac)

        reconnectHandler.reConnectDevice(
            scanHelper = deviceScanHelper.setStrategy(bondedStrategy),
            onSuccess = {
                Timber.d("${deviceTag}重连成功")
                //fqc 模式不走绑定流程
                stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
                onSuccess()
            },
            onFailed = {
                Timber.d("${deviceTag}重连失败")
                stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
                onFailed()
            })
    }

    /**
     * Only logs: neither onSuccess nor onFailed is invoked, and the state is left unchanged.
     */
    override fun bindDevice(deviceInfo: DeviceInfo, onSuccess: () -> Unit, onFailed: () -> Unit) {
        Timber.d("bindDevice")
    }

    /**
     * Unlike SSDeviceDecorator.release, this does not reset stateHolder, so the last published
     * state remains in liveData after disConnect.
     */
    override fun release() {
        deviceScanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        disConnect()
    }

}
