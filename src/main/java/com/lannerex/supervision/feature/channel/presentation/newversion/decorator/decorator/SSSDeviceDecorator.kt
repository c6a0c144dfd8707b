/*
 * Drives one kind of Bluetooth device through reconnect, bind and release, and posts each state
 * change into a shared live-data holder. reConnect and bindDevice follow the same path: read the
 * current state, return at once when already ChannelSuccess, post Connecting, then hand off to a
 * handler. On success they request the device channel and basic info, post ChannelSuccess and call
 * the caller's onSuccess. On failure they post Disconnected and call onFailed. The handlers are
 * created lazily and share one BLE client through bleMaster.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.SSSBleClient
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceScanHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.BasicInfoHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.DeviceChannelHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.BaseDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.BindDeviceHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.ReconnectHandler
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import bluetooth.scan.strategy.SSSBondedStrategy
import timber.log.Timber

class SSSDeviceDecorator : BaseDeviceOperator<SSstateLiveData>() {
    private val tag: String = "SSS"
    /**
     * The decorator registers itself as the client's callback when it is constructed.
     */
    private val bleClient = SSSBleClient().setCallback(this)
    private val liveData: SSstateLiveData by lazy { SSstateLiveData() }
    private val deviceScanHelper: DeviceScanHelper by lazy { DeviceScanHelper() }
    private val basicInfoHandler: BasicInfoHandler by lazy { BasicInfoHandler() }
    private val deviceChannelHandler: DeviceChannelHandler by lazy { DeviceChannelHandler() }
    /**
     * Both handlers get bleMaster, which returns bleClient, so reconnect and bind act on the same
     * client instance.
     */
    private val reconnectHandler: ReconnectHandler by lazy { ReconnectHandler(bleMaster) }
    private val bindDeviceHandler: BindDeviceHandler by lazy { BindDeviceHandler(bleMaster) }

    override val deviceTag get() = tag

    override val stateHolder: SSstateLiveData get() = liveData

    override val bleMaster: IBleMaster get() = bleClient

    override fun reConnect(
        bondDevice: BondDevice,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        // This is null when the holder has no value yet, and then the attempt goes ahead as for
        // any other non-success state.
        val currentState = stateHolder.value?.deviceState
        Timber.d("reConnectBle 重连${tag}开始 %s currentState %s",bondDevice,currentState)
        if(!bleMaster.isConnected2()){
            return
        }
        // 已连接成功
        if (currentState is DeviceState.ChannelSuccess) {
            onSuccess()
            return
        }
        // Connecting is posted before the handler starts, so observers see it for the whole
        // attempt.
        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))

        // The scan strategy is limited to the bonded device's MAC address.
        reconnectHandler.reConnectDevice(
            deviceScanHelper.setStrategy(SSSBondedStrategy(bondDevice.mac)),
            onSuccess = {
                Timber.d("${tag}重连成功")
                deviceChannelHandler.setOperator(this).getDeviceChannel()
                basicInfoHandler.setOperator(this).getBasicInfo()
                stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
                onSuccess()
            }, onFailed = {
                Timber.d("${tag}重连失败")
                stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
                onFailed()
            })
    }

    override fun bindDevice(
        deviceInfo: DeviceInfo,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        val currentState = stateHolder.value?.deviceState
        Timber.d("bindDevice 绑定${tag}开始 %s currentState %s",deviceInfo,currentState)
        if(!bleMaster.isConnected2()){
            return
        }
        // 已连接成功
        if (currentState is DeviceState.ChannelSuccess) {
            onSuccess()
            return
        }
        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))
        // Any running scan and any pending reconnect are stopped before binding, so only the bind
        // works on the client.
        deviceScanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        // On success, the channel and basic-info requests are sent and ChannelSuccess is posted
        // before onSuccess runs, so the caller already sees the connected state.
        bindDeviceHandler.bindDevice(deviceInfo, onSuccess = {
            Timber.tag(tag).d("绑定${tag}成功")
            deviceChannelHandler.setOperator(this).getDeviceChannel()
            basicInfoHandler.setOperator(this).getBasicInfo()
            stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
            onSuccess()
        }, onFailed = {
            Timber.tag(tag).d("${tag}绑定失败")
            stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
            onFailed()
        })
    }

    /**
     * Scan, reconnect and bind are stopped first and the handlers' operators are released. A null
     * state update is then posted, and disconnect runs last.
     */
    override fun release() {
        deviceScanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        bindDeviceHandler.cancelBind()
        basicInfoHandler.releaseOperator()
        deviceChannelHandler.releaseOperator()
        stateHolder.onValue(SSAction.SyncUpdateState(null))
        disConnect()
    }
}
