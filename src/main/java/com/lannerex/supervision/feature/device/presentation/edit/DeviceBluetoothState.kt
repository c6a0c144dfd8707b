/*
 * Holds a nullable, mutable list of Bluetooth data that starts as a new empty list by default.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import androidx.annotation.Keep

import com.lannerex.supervision.feature.device.domain.model.BluetoothData

@Keep
data class DeviceBluetoothState(val list: MutableList<BluetoothData>? = mutableListOf())
