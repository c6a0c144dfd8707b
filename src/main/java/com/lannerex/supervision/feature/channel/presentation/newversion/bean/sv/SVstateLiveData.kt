/*
 * Keeps one SVstate snapshot for a device and republishes itself to observers through postValue
 * when that snapshot changes. Two paths feed it: onConnectionStateChanged maps BLE link states
 * onto SVConnectState, and onValue applies each incoming SVAction sync message. Each change
 * replaces state with a copy. Connection-state changes are also written to the bound-device
 * database record once a device id is known. Observers receive this object itself, so they read
 * state from it.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv

import androidx.lifecycle.MediatorLiveData
import ble.ConnectionObserver2
import ble.ValueListener
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import timber.log.Timber

class SVstateLiveData : MediatorLiveData<SVstateLiveData>(), ValueListener<SVAction>,
    ConnectionObserver2 {

    /**
     * Observers read this field when the posted value is dispatched, so after several quick posts
     * they may see only the latest snapshot.
     */
    var state: SVstate = SVstate()


    private fun saveStatusToDb(nowDeviceStatus: Int) {
        val deviceId = state.deviceId
        // With no device id from SyncDidAction, or with -1, the database write is skipped but the
        // in-memory state still changes.
        if (deviceId != null && deviceId != -1L) {
            Timber.d(
                "SV saveStatusToDb did %s nowDeviceStatus %s",
                state.deviceId,
                nowDeviceStatus
            )
            BlueDeviceDbHelper.updateBondDevice(deviceId) {
                it.deviceStatus =
                    nowDeviceStatus
            }
        }
    }

    override fun onConnectionStateChanged(connectState: ConnectionState.State) {
        // 连接成功的逻辑
        if (connectState == ConnectionState.State.READY && state.connectState !is SVConnectState.Connected) {
            val newConnectState = SVConnectState.Connected
            state = state.copy(connectState = newConnectState)
            saveStatusToDb(newConnectState.value)
            postValue(this)
        }
        // 连接中的逻辑
        if (connectState == ConnectionState.State.CONNECTING && state.connectState !is SVConnectState.Connecting) {
            val newConnectState = SVConnectState.Connecting
            state = state.copy(connectState = newConnectState)
            saveStatusToDb(newConnectState.value)
            postValue(this)
        }
        // A DISCONNECTED event while Idle leaves Idle in place.
        if (
            connectState == ConnectionState.State.DISCONNECTED &&
            state.connectState !is SVConnectState.Disconnected &&
            // 已处于 Idle 时不改为断开状态
            state.connectState !is SVConnectState.Idle
        ) {
            val newConnectState = SVConnectState.Disconnected
            state = state.copy(connectState = newConnectState)
            saveStatusToDb(newConnectState.value)
            postValue(this)
        }
        Timber.d("此时SVstateLiveData 的 state 的状态 %s", state.connectState)
    }


    override fun isConnected() = state.connectState is SVConnectState.Success

    override fun onValue(action: SVAction) {
        Timber.d("同步SV 状态到 SVstateLiveData %s", action)
        // 根据不同的 action 来更新状态
        state = when (action) {
            is SVAction.SyncUpdateStateAction -> state.copy(updateInfo = action.updateInfo)
            is SVAction.SyncErrorAction -> state.copy(error = action.error)
            is SVAction.SyncStateAction -> {
                saveStatusToDb(action.state.value)
                state.copy(connectState = action.state)
            }

            is SVAction.SyncDidAction -> state.copy(deviceId = action.deviceId)
            is SVAction.SyncDeviceConfigAction -> state.copy(deviceConfig = action.deviceConfig)
            is SVAction.SyncDeviceInfoAction -> state.copy(deviceInfo = action.deviceInfo)
            is SVAction.SyncBondDeviceAction -> state.copy(bondDevice = action.bondDevice)
            is SVAction.SyncEmptyAction -> SVstate()
        }
        // Posts after every action, even one that leaves the state unchanged.
        postValue(this)
    }
}
