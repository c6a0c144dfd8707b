/*
 * Manages one SS2 Bluetooth device on top of an SS2BluetoothClient, carrying out the reconnect,
 * bind and release flows and publishing each connection phase to a shared state holder. Connect
 * and bind both publish Connecting and hand the link work to a helper handler. On success they
 * attach this decorator to the channel and basic-info handlers, ask for the device channel and
 * basic info, and publish ChannelSuccess. On failure they publish Disconnected. Packet
 * subscriptions are passed straight to the client, and release tears everything down in a fixed
 * order.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import androidx.lifecycle.Lifecycle
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SS2StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.SS2BluetoothClient
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceScanHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.BasicInfoHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.DeviceChannelHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.BaseDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.PacketDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.BindDeviceHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.BtReconnectHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import timber.log.Timber

class SS2DeviceDecorator(val deviceMac: String) : BaseDeviceOperator<SSstateLiveData>() {
    private val channelType = "SS2"

    override val deviceTag: String get() = channelType

    /**
     * The client is built with the application context and is handed this decorator.
     */
    private val bluetoothClient = SS2BluetoothClient(
        LibBaseApplication.instance,
        this
    )

    override val bleMaster: SS2BluetoothClient get() = bluetoothClient

    override val stateHolder: SS2StateLiveData get() = stateLiveData

    /**
     * Lazy, so the state holder is created from the client only on first read, after
     * bluetoothClient above is already set.
     */
    private val stateLiveData: SS2StateLiveData by lazy { bleMaster.createStateLiveData() }
    /**
     * Stops scanning and cancels any pending reconnect or bind. Reading the lazy handlers here
     * creates them if they did not exist yet.
     */
    private fun stopAllHandlers() {
        scanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        bindDeviceHandler.cancelBind()
    }

    private val scanHelper by lazy { DeviceScanHelper() }


    private val basicInfoHandler by lazy { BasicInfoHandler() }

    private val deviceChannelHandler by lazy { DeviceChannelHandler() }

    private val reconnectHandler by lazy { BtReconnectHandler(bleMaster) }

    private val bindDeviceHandler by lazy { BindDeviceHandler(bleMaster) }


    /**
     * Used by reConnect once the classic link check passes. A successful reconnect is followed by
     * the channel and basic-info requests before ChannelSuccess is published and onSuccess runs.
     */
    fun connectImpl(
        deviceMac: String,
        onSuccess: () -> Unit = {},
        onFailed: () -> Unit = {}
    ) {
        val currentState = stateHolder.value?.deviceState
        Timber.d(
            "connectImpl 重连${deviceTag}开始,$deviceMac,currentState:$currentState,Decorator:${this@SS2DeviceDecorator}"
        )
        // When the state is already ChannelSuccess, onSuccess runs at once without touching the
        // state or the reconnect handler, so a repeated call does not restart the link.
        if (currentState is DeviceState.ChannelSuccess) {
            onSuccess()
            return
        }
        // Connecting is published before the attempt starts, so observers see it for the whole
        // attempt.
        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))
        reconnectHandler.reConnectDevice(deviceMac, onSuccess = {
            val channelHandler = deviceChannelHandler
                .setOperator(this@SS2DeviceDecorator)

            Timber.d("${deviceTag}重连成功:$this")

            channelHandler.getDeviceChannel()

            basicInfoHandler
                .setOperator(this@SS2DeviceDecorator)
                .getBasicInfo()

            stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
            onSuccess()
        }, onFailed = {
            Timber.d("${deviceTag}重连失败:$this")
            stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
            onFailed()
        })
    }

    override fun reConnect(
        bondDevice: BondDevice, onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        // Reconnection goes ahead only if the classic Bluetooth link to the bonded MAC reports
        // connected. Otherwise onFailed runs and the published state is left as it was.
        DeviceUtils.checkIsClassicBleConnected(
            LibBaseApplication.instance,
            bondDevice.mac
        ) {
            Timber.d("checkIsClassicBleConnected:${it}")
            if (it) {
                connectImpl(bondDevice.mac, onSuccess, onFailed)
            } else {
                onFailed()
                Timber.w("Classic Bt is not connect.")
            }
        }
    }

    /**
     * Lifecycle-bound subscriptions, plain subscriptions and unsubscribes are all forwarded by key
     * to the client.
     */
    override fun subscribeWithLifecycle(
        key: String,
        lifecycle: Lifecycle,
        onReceiveData: PacketDecorator
    ) {
        bleMaster.subscribeWithLifecycle(key, lifecycle, onReceiveData)
    }

    override fun subscribe(key: String, onReceiveData: PacketDecorator) {
        bleMaster.subscribe(key, onReceiveData)
    }

    override fun bindDevice(
        deviceInfo: DeviceInfo,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        val currentState = stateHolder.value?.deviceState
        // Swaps in the platform's bonded device found by MAC. The safe call skips this when
        // deviceInfo.device is null.
        deviceInfo.device?.device = DeviceUtils.getBondedDeviceByMac(
            context = LibBaseApplication.instance,
            macId = deviceInfo.mac
        )
        Timber.d(
            "bindDevice 绑定${deviceTag}开始 %s currentState %s",
            deviceInfo,
            currentState
        )
        // Before binding, scanning is stopped and any reconnect is cancelled, so the bind handler
        // is the only flow running on this device.
        stateHolder.onValue(SSAction.SyncState(DeviceState.Connecting))
        scanHelper.stopScan3()
        reconnectHandler.cancelReconnect()
        bindDeviceHandler.bindDevice(
            deviceInfo,
            onSuccess =
                {
                    Timber.d("绑定${deviceTag}成功")
                    deviceChannelHandler
                        .setOperator(this)
                        .getDeviceChannel()

                    basicInfoHandler
                        .setOperator(this)
                        .getBasicInfo()

                    stateHolder.onValue(SSAction.SyncState(DeviceState.ChannelSuccess))
                    onSuccess()
                },
            onFailed =
                {
                    Timber.d("${deviceTag}绑定失败")
                    stateHolder.onValue(SSAction.SyncState(DeviceState.Disconnected))
                    onFailed()
                }
        )
    }


    override fun unsubscribe(key: String) {
        bleMaster.unsubscribe(key)
    }

    /**
     * Teardown order: stop the handlers, detach this operator from the channel and info handlers,
     * publish a null state update, disconnect, then release the client.
     */
    override fun release() {
        Timber.d("release")
        stopAllHandlers()
        basicInfoHandler.releaseOperator()
        deviceChannelHandler.releaseOperator()
        stateHolder.onValue(SSAction.SyncUpdateState(null))
        disConnect()
        bleMaster.release()
    }
}
