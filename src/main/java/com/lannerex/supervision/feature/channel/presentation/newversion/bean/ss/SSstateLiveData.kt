/*
 * Holds one immutable SSstate snapshot and republishes it as LiveData whenever the BLE connection
 * changes or a device sync action arrives. Each callback launches a coroutine that builds a new
 * snapshot with copy, stores it in the field and then calls setValue, so observers always receive
 * a whole state. Selected transitions also post the state's string form to a named event channel
 * for the device list page.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss

import app.eventbus.LiveEvents
import ble.ConnectionObserver2
import ble.ValueListener
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.BaseStateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import timber.log.Timber

open class SSstateLiveData :
    BaseStateLiveData<SSstate>(),
    ValueListener<SSAction>,
    ConnectionObserver2 {
    /**
     * Posted from init so observers get a default state before any callback fires.
     */
    private var state = SSstate()

    init {
        postValue(state)
    }

    override fun onConnectionStateChanged(connectState: ConnectionState.State) {
        launch {
            // DISCONNECTED and DISCONNECTING map to Disconnected, and every other state, READY
            // included, maps to Connecting, so a connection callback alone never yields
            // ChannelSuccess.
            state =
                when (connectState) {
                    ConnectionState.State.DISCONNECTED, ConnectionState.State.DISCONNECTING ->
                        state.copy(deviceState = DeviceState.Disconnected)

                    else ->
                        state.copy(deviceState = DeviceState.Connecting)
                }
            this@SSstateLiveData.setValue(state)
            Timber.d(
                "此时SSstateLiveData的 state=%s, connectState=%s",
                state.deviceState,
                connectState,
            )
            when (connectState) {
                // Only CONNECTING and DISCONNECTED notify the device list page; DISCONNECTING and
                // READY do not.
                ConnectionState.State.CONNECTING, ConnectionState.State.DISCONNECTED -> logSyncDeviceListPageState()
                else -> {}
            }
        }
    }

    /**
     * True only for ChannelSuccess, which only a SyncState action can set.
     */
    override fun isConnected(): Boolean =
            when (state.deviceState) {
                is DeviceState.ChannelSuccess -> true
                else -> false
            }

    override fun onValue(action: SSAction) {
        launch {
            Timber.d("同步设备连接状态到 SSstateLiveData %s", action)
            // Each action replaces just its own field and keeps the rest; unknown actions copy the
            // state unchanged but still re-emit it.
            state =
                when (action) {
                    is SSAction.SyncState -> state.copy(deviceState = action.state)
                    is SSAction.SyncBasicInfo -> state.copy(basicInfo = action.basicInfo)
                    is SSAction.SyncUpdateState -> state.copy(updateInfo = action.updateInfo)
                    is SSAction.SyncChannel -> state.copy(channel = action.deviceChannel)
                    is SSAction.SyncLowRecordSpace -> state.copy(isLowRecordSpace = action.isLow)
                    else -> state.copy()
                }
            this@SSstateLiveData.setValue(state)
            // Only connection-state and update-state syncs are forwarded to the device list page.
            when (action) {
                is SSAction.SyncState -> logSyncDeviceListPageState()
                is SSAction.SyncUpdateState -> logSyncDeviceListPageState()
                else -> {}
            }
        }
    }

    // Publishes the current state to the device list page channel and logs it.
    private fun logSyncDeviceListPageState() {
        // Shadows the field, so the channel receives the snapshot's toString text rather than the
        // object.
        val state = state.toString()
        LiveEvents.getTypedChannel<String>("syncDeviceListPageState").post(state)
        Timber.d("SyncDeviceListPageState--post=%s", state)
    }
}
