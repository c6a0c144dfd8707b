/*
 * Models Bluetooth connection states as a sealed hierarchy in which each state carries a fixed
 * integer value, and six of the eight states also hold the device involved.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import android.bluetooth.BluetoothDevice

import androidx.annotation.Keep

@Keep
sealed class BTConnectState(val value: Int) {
    object Idle : BTConnectState(0)

    data class PAIRING_REQUEST(var pairringType: Int, var device: BluetoothDevice?) : BTConnectState(2)

    object Bonded : BTConnectState(5)

    data class CONNECTED(var device: BluetoothDevice?) : BTConnectState(6)
    data class ACL_CONNECTED(var device: BluetoothDevice?) : BTConnectState(8)
    /**
     * Unlike the other device-carrying states, this one requires a non-null device.
     */
    data class SOCKET_CONNECT(var device: BluetoothDevice) : BTConnectState(18)

    /**
     * The two disconnect states are the only ones with negative values.
     */
    data class DISCONNECTED(var device: BluetoothDevice?) : BTConnectState(-1)
    data class ACL_DISCONNECTED(var device: BluetoothDevice?) : BTConnectState(-2)
}
