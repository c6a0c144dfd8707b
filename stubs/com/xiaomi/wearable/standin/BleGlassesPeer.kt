package com.xiaomi.wearable.standin

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import java.util.UUID

/**
 * Stand-in for glasses on their BLE (GATT) link, the part every BLE model shares: the peripheral the
 * phone's GATT client connects to, with its address, the advertisement it sends, and the one service
 * it offers (a write characteristic the app writes its frames to, a notify characteristic it answers
 * on, with the client configuration descriptor). A model's stand-in extends it, reads the frames the
 * app writes (onWrite) with the project's codec and answers through notify. The link under the app's
 * GATT client (on a host, the phone's Bluetooth stack) attaches here: it hands over the written
 * bytes and sets notifier, which delivers a notification to the app.
 */
abstract class BleGlassesPeer(
    /** The address the phone sees in the scan and connects to. */
    val address: String,
    val serviceUuid: UUID,
    val writeUuid: UUID,
    val notifyUuid: UUID,
) {
    /** Set by the link while the app is connected: delivers one notification to the app. */
    @Volatile
    var notifier: ((ByteArray) -> Unit)? = null

    /** The raw advertisement (AD structures) it sends while it waits for the phone. */
    abstract fun advertisement(): ByteArray

    /** One value the app wrote to the write characteristic. */
    abstract fun onWrite(value: ByteArray)

    /** Sends a value on the notify characteristic; dropped while no app is connected. */
    protected fun notify(value: ByteArray) {
        notifier?.invoke(value)
    }

    /** The name the phone sees in the scan (none by default). */
    open val scanName: String? get() = null

    /** A characteristic the app may read, and the value read there when the app connects (none by default). */
    open val readUuid: UUID? get() = null
    open fun read(): ByteArray = ByteArray(0)

    /** The GATT service it offers. */
    fun gattService(): BluetoothGattService = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        readUuid?.let {
            addCharacteristic(BluetoothGattCharacteristic(it, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ).apply { value = read() })
        }
        addCharacteristic(BluetoothGattCharacteristic(
            writeUuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE,
        ))
        addCharacteristic(BluetoothGattCharacteristic(
            notifyUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ,
        ).apply {
            addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE or BluetoothGattDescriptor.PERMISSION_READ))
        })
    }

    companion object {
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /** An AD structure: its length, type and data. */
        fun adStructure(type: Int, data: ByteArray) = byteArrayOf((data.size + 1).toByte(), type.toByte()) + data
    }
}
