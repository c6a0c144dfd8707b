package com.lannerex.lan.spp

import android.bluetooth.BluetoothSocket
import java.io.IOException
import timber.log.Timber

/**
 * Closes a Bluetooth socket and its streams; a failure to close is only logged.
 */
object SocketHelper {

    fun closeSocket(socket: BluetoothSocket?) {
        try {
            socket?.close()
        } catch (e: IOException) {
            Timber.e(e, "closeSocket")
        }
    }
}
