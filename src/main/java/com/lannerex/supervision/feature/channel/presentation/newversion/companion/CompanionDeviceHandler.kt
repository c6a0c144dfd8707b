/*
 * Reacts to companion-device presence changes reported by MAC address. It looks the address up in
 * the bonded-device list from BlueDeviceDbHelper and acts only on the first case-insensitive
 * match. For an appearing device whose model passes isUpgradableCodeText or isO97Code, an operator
 * built from the record is asked whether it is connected. If it is not, the handler posts
 * DeviceAppearedEvent when the app is in the foreground, or calls reConnect itself when it is in
 * the background. A disappearing device only produces DeviceDisappearedEvent. Unbonded addresses,
 * and appearing devices with other models, are ignored.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.companion

import android.content.Context
import ble.ConnectionObserver2
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.event.DeviceAppearedEvent
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.event.DeviceDisappearedEvent
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.tools.ProcessUtils
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import app.eventbus.LiveEvents
import timber.log.Timber

/**
 * 说明：设备出现/消失处理
 */
internal object CompanionDeviceHandler {

    private const val TAG = "companion_device"
    /**
     * 处理设备重新连接
     */
    private fun doDeviceReconnect(context: Context, device: BondDevice) {
        Timber.tag(TAG).d("doDeviceReconnect:$device")
        // Both branches do the same work. A model matching isUpgradableCodeText is handled by the
        // first branch and never reaches the isO97Code test.
        when {
            DeviceCodeChecker.isUpgradableCodeText(device.model) -> {
                //连接设备
                val deviceOperator: IDeviceOperator<ConnectionObserver2> =
                    DeviceOperatorFactory.createFromBondDevice(device)
                // An already connected device is left untouched. Only a disconnected one is
                // announced or reconnected.
                if (deviceOperator.isConnected()) {
                    Timber.tag(TAG).d("device is connected,abort.")
                } else {
                    // In the foreground, reconnecting is left to whatever page handles
                    // DeviceAppearedEvent. Only in the background does this handler reconnect
                    // directly.
                    if (ProcessUtils.isAppInForeground(context)){
                        Timber.tag(TAG).d("do not reconnect,notify app page.")
                        LiveEvents.getChannelOf(
                            DeviceAppearedEvent::class.java
                        ).post(DeviceAppearedEvent(device))
                    } else {
                        Timber.tag(TAG).d("device reconnect done.")
                        deviceOperator.reConnect(device)
                    }

                }

            }

            DeviceCodeChecker.isO97Code(device.model) -> {
                //连接设备
                val deviceOperator: IDeviceOperator<ConnectionObserver2> =
                    DeviceOperatorFactory.createFromBondDevice(device)
                if (deviceOperator.isConnected()) {
                    Timber.tag(TAG).d("device is connected,abort.")
                } else {
                    if (ProcessUtils.isAppInForeground(context)){
                        Timber.tag(TAG).d("do not reconnect,notify app page.")
                        LiveEvents.getChannelOf(
                            DeviceAppearedEvent::class.java
                        ).post(DeviceAppearedEvent(device))
                    } else {
                        Timber.tag(TAG).d("device reconnect done.")
                        deviceOperator.reConnect(device)
                    }
                }

            }

            else -> {}
        }
    }

    /*处理设备出现*/
    fun onDeviceAppeared(context: Context, mac: String) {
        Timber.tag(TAG).d("onDeviceAppeared:$mac")
        // The whole bond list is read on every call. The return inside the inline forEach exits
        // onDeviceAppeared itself, so only the first matching record is handled.
        BlueDeviceDbHelper.getAllBondDeviceList2().forEach { device ->
            if (device.mac?.equals(mac, true) == true) {
                doDeviceReconnect(context, with(BlueDeviceDbHelper) { device.toBondDevice() })
                return
            }
        }
    }

    /**
     * 处理设备断开
     */
    fun onDeviceDisappeared(context: Context, mac: String) {
        Timber.tag(TAG).d("onDeviceDisappeared:$mac")
        val bondDeviceList = BlueDeviceDbHelper.getAllBondDeviceList2()
        // Unlike onDeviceAppeared, neither model nor connection state is checked here. Any bonded
        // match posts the event, and reacting is left to its subscribers.
        bondDeviceList.forEach { device ->
            if (device.mac?.equals(mac, true) == true) {
                LiveEvents.getChannelOf(
                    DeviceDisappearedEvent::class.java
                ).post(DeviceDisappearedEvent(with(BlueDeviceDbHelper) { device.toBondDevice() }))
                return
            }
        }
    }
}
