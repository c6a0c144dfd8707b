/*
 * Contract for a BLE central link: connect with a state callback, disconnect with a code/message
 * listener, and send commands either without waiting or by suspending until a typed response comes
 * back as a CommandResult, with writes defaulting to write-without-response.
 */
package com.lannerex.supervision.library.bluetooth.interf

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import com.lannerex.supervision.library.bluetooth.transmister.CommandResult
import ble2.BleCommand
import ble2.BleResponse2

interface IBleMaster {
    fun connect2(device: BluetoothDevice, callback: (connectState: Int) -> Unit)

    fun disconnect(disconnectListener: (Int, String) -> Unit = { _, _ -> })

    fun isConnected2(): Boolean

    fun writeData(command: BleCommand, writeProperty: Int = BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)

    suspend fun <R : BleResponse2> writeDataWithResponse(command: BleCommand, writeProperty: Int = BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE): CommandResult<out R>

    /**
     * The default body does nothing, so implementers need to override it only if they hold
     * resources.
     */
    fun release() {}

}
