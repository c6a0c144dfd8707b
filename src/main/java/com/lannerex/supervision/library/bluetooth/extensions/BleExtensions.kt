/*
 * Extension helpers for a BLE GATT link: logging each discovered service with its characteristic
 * UUIDs, testing characteristic property bits, and formatting bytes as uppercase hex text.
 */
package com.lannerex.supervision.library.bluetooth.extensions

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import timber.log.Timber
import java.util.Locale

fun BluetoothGatt.printGattTable() {
    // An empty list usually means service discovery has not finished yet, so nothing is printed
    // apart from the hint.
    if (services.isEmpty()) {
        Timber.i("No service and characteristic available, call discoverServices() first?")
        return
    }
    services.forEach { service ->
        val characteristicsTable = service.characteristics.joinToString(
            separator = "\n|--",
            prefix = "|--"
        ) { it.uuid.toString() }
        Timber.i("\nService ${service.uuid}\nCharacteristics:\n$characteristicsTable")
    }
}

fun BluetoothGattCharacteristic.hasProperty(property: Int): Boolean {
    // Infix `and` binds tighter than `!=`, so the bits are masked first; a mask that combines
    // several flags returns true if any one of them is set.
    return properties and property != 0
}

fun BluetoothGattCharacteristic.isReadable(): Boolean =
    hasProperty(BluetoothGattCharacteristic.PROPERTY_READ)

fun BluetoothGattCharacteristic.isWritable(): Boolean =
    hasProperty(BluetoothGattCharacteristic.PROPERTY_WRITE)

fun BluetoothGattCharacteristic.isWritableWithoutResponse(): Boolean =
    hasProperty(BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)

/**
 * Locale.ROOT keeps the digits ASCII on every device locale, and %02X prints a negative byte as
 * unsigned, so -1 gives FF.
 */
internal fun Byte.toHexByte() = String.format(Locale.ROOT, "%02X", this)
/**
 * The prefix is added once, not per byte: byteArrayOf(1, -1) gives 0x01FF, and an empty array
 * gives just the prefix.
 */
fun ByteArray.toHexString(prefix: String = "0x", separator: String = ""): String =
    this.joinToString(separator = separator, prefix = prefix) { it.toHexByte() }
