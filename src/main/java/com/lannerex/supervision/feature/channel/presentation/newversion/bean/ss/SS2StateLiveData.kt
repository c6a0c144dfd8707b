/*
 * Keeps one snapshot of device state and publishes it to LiveData observers. Callers send actions
 * to dispatch. Inside a coroutine, dispatch copies the current snapshot, replaces the one field
 * the action carries, stores the result and sets it as the value. Device-state and update changes
 * are also broadcast as text on a named event channel. isConnected reads the snapshot's device
 * state for one model and the optional connection for all others.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss

import com.lannerex.lan.spp.BluetoothConnection
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction.SyncBasicInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction.SyncChannel
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction.SyncLowRecordSpace
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction.SyncState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction.SyncUpdateState
import app.eventbus.LiveEvents
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import timber.log.Timber

class SS2StateLiveData : SSstateLiveData() {

    /**
     * isConnected reads this link for every model except 15360, and uses the parent class's answer
     * when it is null.
     */
    var connection: BluetoothConnection? = null

    /**
     * Only dispatch replaces this. init posts the default so observers get a value before any
     * action arrives.
     */
    private var currentState: SSstate = SSstate()
    init{
        this.postValue(currentState)
    }

    /**
     * Listeners on the syncDeviceListPageState channel receive the snapshot's toString text, not
     * the object.
     */
    private fun logSyncDeviceListPageState() {
        LiveEvents.getTypedChannel<String>("syncDeviceListPageState").post(currentState.toString())
        Timber.d("SyncDeviceListPageState--post=%s",currentState.toString())
    }

    override fun onConnectionStateChanged(connectState: ConnectionState.State) {
        Timber.d("SS2 不需要实现.")
    }

    override fun isConnected(): Boolean {
        // For this model, connected means the device state is ChannelSuccess, so any other state,
        // including None, gives false.
        return if (DeviceTypeManager.getDeviceModel() == "15360") {
            currentState.deviceState is DeviceState.ChannelSuccess
        } else {
            // Nothing opens an SPP link for these glasses (they talk over BLE): without one, the channel state their
            // decorator reports (through onValue) tells.
            connection?.isConnected() ?: super.isConnected()
        }
    }

    override fun dispatch(action: SSAction) {

        // The update runs in a coroutine, so it lands after dispatch returns. The when below must
        // cover every subclass of the sealed SSAction, including SS2Action's, or it will not
        // compile.
        launch {
            //注意 这里这个log和下面的log 不要随意改动猜各种暗含在状态下的bug
            Timber.d("同步设备连接状态到 SS2StateLiveData:"+this+", %s", action)
            currentState = when (action) {
                is SyncState -> {
                    currentState.copy(deviceState = action.state)
                }
                is SyncBasicInfo -> {
                    currentState.copy(basicInfo = action.basicInfo)
                }
                is SyncUpdateState -> {
                    currentState.copy(updateInfo = action.updateInfo)
                }
                is SyncChannel -> {
                    currentState.copy(channel = action.deviceChannel)
                }
                is SyncLowRecordSpace-> {
                    currentState.copy(isLowRecordSpace = action.isLow)
                }
                is SS2Action.SyncBtConnectionState-> {
                    currentState.copy(btConnectionState = action.state)
                }
            }
            // LiveData's setValue must be called on the main thread, so this scope has to dispatch
            // there.
            value = currentState
            // A SyncChannel(5), for example, updates observers but sends nothing on the event
            // channel.
            if (action is SyncState || action is SyncUpdateState) {
                logSyncDeviceListPageState()
            }
        }
    }
}
