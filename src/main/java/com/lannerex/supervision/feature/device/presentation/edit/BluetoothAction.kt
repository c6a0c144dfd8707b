/*
 * A sealed action type whose only case requests Bluetooth data and carries a Context.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.content.Context

import androidx.annotation.Keep

import java.io.Serializable

@Keep
sealed class BluetoothAction {

    data class FetchBluetoothData(val context: Context): BluetoothAction(), Serializable
}
