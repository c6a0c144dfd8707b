/*
 * Bridges the Nordic BLE library's connection callbacks to two consumers: each event sets this
 * LiveData's value and then passes the same state to the supplied listener, so both see the same
 * sequence. Because assigning value goes through LiveData.setValue, which must run on the main
 * thread, these callbacks have to arrive there. The device and the reason codes are only logged
 * and are never passed on.
 */
package com.lannerex.supervision.library.bluetooth.state

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import com.lannerex.supervision.library.bluetooth.interf.ConnectionStateListener
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import no.nordicsemi.android.ble.observer.ConnectionObserver
import timber.log.Timber

internal class ConnectionStateObserver(private val callback: ConnectionStateListener) :
    LiveData<ConnectionState.State>(), ConnectionObserver {
    override fun onDeviceConnecting(device: BluetoothDevice) {
        Timber.d("-------Ble_State------onDeviceConnecting--------device=%s", device)
        val state: ConnectionState.State = ConnectionState.State.CONNECTING
        this.value = state
        callback.onStateChanged(state)
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        Timber.d("-------Ble_State------onDeviceConnected--------device=%s", device)
        // A link-level connection maps to INITIALIZING, not to a connected state; READY is
        // published only from onDeviceReady.
        val state: ConnectionState.State = ConnectionState.State.INITIALIZING
        this.value = state
        callback.onStateChanged(state)
    }

    override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
        Timber.d(
            "-------Ble_State------onDeviceFailedToConnect--------reason=%s---device=%s",
            reason,
            device
        )

        // A failed attempt reports DISCONNECTED, the same state as a normal disconnect, so
        // consumers cannot tell the two apart from the state alone.
        val state: ConnectionState.State = ConnectionState.State.DISCONNECTED
        this.value = state
        callback.onStateChanged(state)
    }

    override fun onDeviceReady(device: BluetoothDevice) {
        Timber.d("-------Ble_State------onDeviceReady--------device=%s", device)
        val state: ConnectionState.State = ConnectionState.State.READY
        this.value = state
        callback.onStateChanged(state)
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice) {
        Timber.d("-------Ble_State------onDeviceDisconnecting--------device=%s", device)
        val state: ConnectionState.State = ConnectionState.State.DISCONNECTING
        this.value = state
        callback.onStateChanged(state)
    }

    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
        Timber.d(
            "-------Ble_State------onDeviceDisconnected--------reason=%s---device=%s",
            reason,
            device
        )
        val state: ConnectionState.State = ConnectionState.State.DISCONNECTED
        this.value = state
        callback.onStateChanged(state)
    }

}
