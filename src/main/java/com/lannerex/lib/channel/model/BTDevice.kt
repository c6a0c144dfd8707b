/*
 * Parcelable value holding a Bluetooth device with its signal strength, model, name and bond flag.
 */
package com.lannerex.lib.channel.model

import android.bluetooth.BluetoothDevice
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Only name is mutable.
 */
@Keep
@Parcelize
data class BTDevice(
    val rssi: Short = Short.MIN_VALUE,
    val device: BluetoothDevice,
    val model: String? = null,
    var name: String? = null,
    val isBond: Boolean = false
) : Parcelable
