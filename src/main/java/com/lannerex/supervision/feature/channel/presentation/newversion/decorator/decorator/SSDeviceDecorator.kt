/*
 * Drives one BLE device channel through reconnect, bind and release, and publishes each step's
 * DeviceState to an SSstateLiveData. reConnect and bindDevice follow the same guard order: they
 * stop when isConnected2 is false, and they report success at once when the state is already
 * ChannelSuccess. Otherwise they publish Connecting and pass the work to ReconnectHandler or
 * BindDeviceHandler. On success, BasicInfoHandler is attached to this operator and asked for basic
 * info before ChannelSuccess is published; on failure the state becomes Disconnected. release
 * undoes all of this, ending with disConnect.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.SsBleMaster
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceScanHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.BasicInfoHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.BaseDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.BindDeviceHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.ReconnectHandler
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import bluetooth.scan.strategy.SSBondedStrategy
import timber.log.Timber

class SSDeviceDecorator : BaseDeviceOperator<SSstateLiveData>() {

    private val channelName = "SS"
    /**
     * setCallback(this) runs at construction, so the BLE master is tied to this operator before
     * any lazy handler reads bleMaster.
     */
    private val bleClient = SsBleMaster().setCallback(this)
    /**
     * Created on first read; reConnect and bindDevice read its deviceState to decide whether to
     * skip, connect, or report success at once.
     */
    private val liveData by lazy { SSstateLiveData() }
    private val deviceScanHelper by lazy { DeviceScanHelper() }
    private val basicInfoHandler by lazy { BasicInfoHandler() }

    /**
     * Both handlers are built on first use from bleMaster, which setCallback has already tied to
     * this operator. release calls cancelReconnect and cancelBind, so it builds them even if they
     * were never used.
     */
    private val reconnectHandler by lazy {
        ReconnectHandler(
            bleMaster
        )
    }

    private val bindDeviceHandler by lazy {
        BindDeviceHandler(
            bleMaster
        )
    }

    override val deviceTag: String get() = channelName

    override val stateHolder: SSstateLiveData get() = liveData

    override val bleMaster: IBleMaster get() = bleClient

    override fun reConnect(bondDevice: BondDevice, onSuccess: () -> Unit, onFailed: () -> Unit) {

        val currentState = stateHolder.value?.deviceState
        Timber.d("reConnect 重连${deviceTag}开始 %s currentState %s", bondDevice, currentState)

        // When isConnected2 is false, the method returns before any state change, and neither
        // onSuccess nor onFailed runs.
        if (!bleMaster.isConnected2()) {
            return
        }

        // Only ChannelSuccess short-circuits; a call made while the state is Connecting goes on
        // and starts another attempt.
        if (currentState is DeviceState.ChannelSuccess) {
            onSuccess()
            return
        }

        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))

        // The scan helper gets a bonded strategy keyed to the stored bond's MAC, and that
        // configured helper is handed to the reconnect handler.
        val bondedStrategy = SSBondedStrategy(macId = bondDevice.mac)

        // On success, basic info is requested and ChannelSuccess published before the caller's
        // onSuccess runs. On failure, Disconnected is published before onFailed.
        reconnectHandler.reConnectDevice(
            scanHelper = deviceScanHelper.setStrategy(bondedStrategy),
            onSuccess = {
                Timber.d("${deviceTag}重连成功")
                basicInfoHandler.setOperator(this).getBasicInfo()
                stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
                onSuccess()
            },
            onFailed = {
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

        // Any running scan and pending reconnect are stopped first, so they do not keep working on
        // the same bleMaster while the bind runs.
        deviceScanHelper.stopScan3()
        reconnectHandler.cancelReconnect()

        bindDeviceHandler.bindDevice(
            deviceInfo, onSuccess = {
                Timber.tag(deviceTag).d("绑定${deviceTag}成功")
                basicInfoHandler.setOperator(this).getBasicInfo()
                stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
                onSuccess()
            }, onFailed = {
                Timber.tag(deviceTag).d("${deviceTag}绑定失败")
                stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
                onFailed()
            })
    }

    override fun release() {

        deviceScanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        bindDeviceHandler.cancelBind()
        basicInfoHandler.releaseOperator()
        // The state is cleared with SyncUpdateState(null) after all handlers are cancelled, and
        // disConnect is the last step.
        stateHolder.onValue(SSAction.SyncUpdateState(null))
        disConnect()
    }

}
